/*
 * A screen that turns WeChat study reminders on or off and loops a guide video. A button click
 * goes to SyncPresenter.verifySync, and the presenter replies through the SyncView callbacks.
 * onSyncSuccess flips the state, showDateInvalid offers to follow the account through the mini
 * program, and onAlreadySynced offers to switch reminders off. remindEnabled holds the last known
 * state and drives the button text, and onResume refreshes it from the server. The MediaPlayer is
 * created in initDataBeforeView and given its source in findView. It is prepared when the surface
 * first appears, and resumePlayback carries its paused state from onPause back to surfaceCreated.
 */
package duia.duiaapp.login.ui.wechat;

import app.util.DensityUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.cyleria.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import app.config.OnlineConfigManager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.TwoBtContentDialog;

import app.login.sync.SyncPresenter;
import app.login.sync.SyncView;

public class WeChatRemindActivity extends DActivity implements SyncView, SurfaceHolder.Callback {
    /**
     * Parsed and set as the player's data source in findView.
     */
    private String videoUrl = "http://vod.example/remind/" +
            "guide.mp4";
    private SyncPresenter presenter;
    private TitleView titleView;
    private TextView wechatButton;
    private SurfaceView videoView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    /**
     * Last known reminder state; onSyncSuccess toggles it and onSyncResult overwrites it.
     */
    private boolean remindEnabled = false;
    /**
     * Set true by onPause and cleared by surfaceCreated after playback restarts.
     */
    private boolean resumePlayback = false;

    private ProgressDialog progressDialog;

    @Override
    public void onClick(@NonNull View v) {
        // initListener binds this click with a one-second throttle, so repeated taps within that
        // window do not reach verifySync.
        if (v.getId() == R.id.tv_wechat_btn) {//开启/关闭 学习提醒 按钮
            presenter.verifySync();
        }
    }

    @Override
    public void onSyncSuccess() {
        // Toggles the local state rather than reading it back: true becomes false and false
        // becomes true, and then it is applied through onSyncResult.
        onSyncResult(!remindEnabled);
    }

    @Override
    public void onSyncResult(boolean remindEnabled) {
        this.remindEnabled = remindEnabled;
        if (remindEnabled) {
            // A task is reported as complete each time the reminder is turned on, including when
            // syncFromServer on resume reports it as enabled. This is not limited to the user's
            // own click.
            ReuseCoreApi.completeTasks(LoginUserInfoHelper.getInstance().getUserId(),5,0);
        }

        if (remindEnabled) {
            wechatButton.setText("关闭学习提醒");
        } else {
            wechatButton.setText("开启学习提醒");
        }
    }

    @Override
    public void showDateInvalid() {
        // The right button, "去关注", opens the mini program; the left button only closes the dialog.
        TwoBtTitleDialog.create(false, false, Gravity.CENTER)
                .setMaxLines(2)
                .setLeftText("取消")
                .setRightText("去关注")
                .setTitle("关注星学公众号后即可开通\n学习提醒")
                .setRightListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeChatMiniProgramOpener.instance.launchMiniProgram();
                    }
                })
                .show(getSupportFragmentManager(), null);

    }

    @Override
    public void onAlreadySynced() {
        // The left action, labelled "关闭", is the one that switches reminders off; the right
        // action, "取消", only closes the dialog.
        TwoBtContentDialog.getInstance(false, false, Gravity.CENTER)
                .setActionRightTv("取消")
                .setActionLeftTv("关闭")
                .setContentTv("关闭后星学公众号将不再为\n您推送学习消息提醒").setOnLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                // The literal "1" (off) is passed straight to the presenter's submitSyncValue.
                presenter.submitSyncValue("1");
            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showProgressDialog() {
        // One dialog instance is kept and reused across calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
        }
        progressDialog.setDismissible(false);
        progressDialog.show(getSupportFragmentManager(), "progressDialog");
    }

    @Override
    public void dismissProgressDialog() {
        // Guards against a dismiss before any show, when no dialog exists yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_wechat_remind;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_f8f8f8).setMiddleTv(getString(R.string.str_duia_d_me_wechat_remind), R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // mediaPlayer is used further down, so this relies on initDataBeforeView having already
        // created it.
        titleView = (TitleView) FBIA(R.id.wechat_remind_title_view);
        wechatButton = (TextView) FBIA(R.id.tv_wechat_btn);
        videoView = (SurfaceView) FBIA(R.id.fl_wechat_video);
        LinearLayout ll_tips = (LinearLayout) FBIA(R.id.ll_wechat_tips);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.width = DensityUtils.getScreenWidth(getApplicationContext());
        // The height keeps a 16:10.4 ratio to the window width; for example, a width of 1080 gives
        // 1080 × 10.4 / 16 = 702 pixels.
        params.height = (int) ((double) (DensityUtils.getWindowWidth(getApplicationContext()) * 10.4 / 16));
        videoView.setLayoutParams(params);
        try {
            // Failure is only logged. The activity carries on, and preparation is still attempted
            // when the surface is created.
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(videoUrl));
        } catch (Exception e) {
            Log.e("WeChatRemindActivity", "e1:" + e.toString());
        }

        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);
        // Playback starts as soon as the asynchronous prepare started in surfaceCreated finishes.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        // 播放结束后重新开始，循环播放
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickThrottled1s(wechatButton, this);
    }

    @Override
    public void initDataBeforeView() {
        // The presenter and the player must exist before findView and onResume use them.
        presenter = new SyncPresenter(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void initDataAfterView() {
        OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "wechat_remind_tip");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.cl_f8f8f8).navigationBarEnable(false)
                .fullScreen(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }

        if (mediaPlayer != null) {
            // After release the player cannot be reused, so it is stopped and released only when
            // the activity is destroyed.
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            if (!resumePlayback) {
                // Preparation runs only on the first surface creation. After a pause the player is
                // already prepared, and preparing it again is not allowed in that state.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Log.e("WeChatRemindActivity", "e2:" + e.toString());
        }
        // The new surface must be attached on every creation, because the display from before a
        // pause is gone.
        mediaPlayer.setDisplay(holder);
        if (resumePlayback) {
            resumePlayback = false;
            // Seeks to the position where playback was paused, then resumes from there.
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Marks that the next surfaceCreated should resume the player instead of preparing it.
            resumePlayback = true;
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the button text follows the server state
        // after the user leaves the screen, for example to follow the account.
        presenter.syncFromServer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.post(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.postSticky(this);
    }

}
