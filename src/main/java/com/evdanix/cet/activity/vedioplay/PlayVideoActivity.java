/*
 * Full-screen video player that plays an online URL or, failing that, a local file, with a custom
 * media controller driving playback. onCreate sets up the window and then calls
 * configImmersionBar, which finds the views, builds the controller and the not-on-wifi dialog,
 * picks the video source from intent extras and binds clicks. A shared click listener decides
 * whether to play, warn about the network or ask for confirmation over mobile data. The activity
 * itself implements the controller's PlayerControl, forwarding each call to the video view with
 * null guards because onDestroy clears it.
 */
package com.evdanix.cet.activity.vedioplay;

import app.util.DebugLog;
import app.util2.NetworkUtils2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.view.CustomDialog;
import com.evdanix.cet.view.MyVideoView;
import com.evdanix.cet.view.mMediaController;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

@NBSInstrumented
public class PlayVideoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, mMediaController.PlayerControl {

    RelativeLayout backLayout;// 返回
    MyVideoView videoView;
    private String onlineUrl;
    private String localPath;
    ImageView startPlayView;

    /**
     * Dialog asking whether to play over a non-wifi connection; its buttons are looked up inside
     * its contentView.
     */
    private CustomDialog notWifiDialog;
    private RelativeLayout notWifiLayout;// 播放提示

    private TextView cancelPlayView;// 取消播放

    private TextView againPlayView;// 继续播放
    private mMediaController mediaController;
    /**
     * Single handler switched on view ID for the back, play, cancel and play-on-mobile-data
     * buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.text_cancelplay1) {
                notWifiDialog.hide();
            }
            if (v.getId() == R.id.img_recoderfinishBack) {
                videoView.pause();

                mediaController.release();
                finish();
            }
            if (v.getId() == R.id.recodefinidh_starplay) {
                // Checks run in order: with no network and no local file, a toast is shown; with a
                // network that is not wifi and no local file, the confirmation dialog is shown.
                // For example, on mobile data with localPath set, both checks are skipped and
                // playback starts at once.
                if (!NetworkUtils2.isNetworkAvailable(PlayVideoActivity.this) && DebugLog.isEmpty(localPath)) {
                    showToast(getString(R.string.no_network));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!NetworkUtils2.isWifiConnected(PlayVideoActivity.this) && DebugLog.isEmpty(localPath)) {
                    //非wifi环境
                    notWifiLayout.setVisibility(View.VISIBLE);
                    notWifiDialog.show();
                } else {
                    if (DebugLog.isEmpty(onlineUrl) && DebugLog.isEmpty(localPath)) {
                        showToast("播放出错了");
                    } else {
                        // The progress dialog shown here is dismissed in start(), which also shows
                        // the back layout again after it is hidden here.
                        showProgressDialog();
                        backLayout.setVisibility(View.GONE);
                        mediaController.togglePlayPause();
                        // Integer.MAX_VALUE keeps the controller on screen until
                        // scheduleControllerHide runs.
                        mediaController.showWithTimeout(Integer.MAX_VALUE);
                        scheduleControllerHide();
                        startPlayView.setVisibility(View.GONE);
                    }
                }
            }
            if (v.getId() == R.id.text_againplay4g) {
                notWifiDialog.hide();

                // Only onlineUrl is checked here; configImmersionBar copies localPath into it when
                // no online URL was given.
                if (!DebugLog.isEmpty(onlineUrl)) {
                    showProgressDialog();
                    backLayout.setVisibility(View.GONE);
                    mediaController.togglePlayPause();
                    mediaController.showWithTimeout(Integer.MAX_VALUE);
                    scheduleControllerHide();
                    startPlayView.setVisibility(View.GONE);
                } else {
                    showToast("播放出错了");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void bindClickListeners() {
        startPlayView = (ImageView) findViewById(R.id.recodefinidh_starplay);
        cancelPlayView.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
        startPlayView.setOnClickListener(clickListener);
        againPlayView.setOnClickListener(clickListener);
    }

    /**
     * Four seconds later, on the main thread, the controller is toggled and shown again if the
     * video is still not playing. The videoView null check covers a delay that ends after
     * onDestroy.
     */
    private void scheduleControllerHide() {
        Observable.just(1)
                .delay(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (videoView != null && !videoView.isPlaying()) {
                            mediaController.togglePlayPause();
                            mediaController.showWithTimeout(Integer.MAX_VALUE);
                        }
                    }
                });
    }


    /**
     * Called through PlayerControl when the controller starts playback.
     */
    @Override
    public void start() {
        if (videoView == null) {
            showToast("播放失败，请重试一次");
            return;
        }
        videoView.start();
        dismissProgressDialog();
        backLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void seekTo(int i) {
        if (videoView == null)
            return;
        videoView.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        if (videoView == null)
            return false;

        return videoView.isPlaying();
    }

    @Override
    public int getDuration() {
        if (videoView != null)
            return videoView.getDuration();
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (videoView == null)
            return 0;

        return videoView.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        // Buffering progress is not tracked, so the controller always sees 0.
        return 0;
    }

    @Override
    public boolean canPause() {
        if (videoView == null)
            return false;

        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        if (videoView == null)
            return false;

        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        if (videoView == null)
            return false;

        return videoView.canSeekForward();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playvide);
        // A static field, so the value applies to every controller instance.
        mMediaController.displayMode = 0;
        // configImmersionBar performs the view setup here and must run after setContentView so its
        // findViewById calls succeed.
        configImmersionBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView((ViewGroup) findViewById(R.id.fl_videoView_parent));
        mediaController.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference lets the delayed callback and the PlayerControl methods detect a
        // destroyed screen.
        videoView = null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused through the controller so its play/pause state stays in step with the
        // video.
        if (videoView != null && videoView.isPlaying()) {
            mediaController.togglePlayPause();
            mediaController.showWithTimeout(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onControllerAction() {

    }

    @Override
    public void configImmersionBar() {
        backLayout = (RelativeLayout) findViewById(R.id.img_recoderfinishBack);
        videoView = (MyVideoView) findViewById(R.id.videoView_finish);
        videoView.setOnPreparedListener(this);
        mediaController = new mMediaController(this);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaController.onComplete();
            }
        });

        notWifiDialog = new CustomDialog(this, R.layout.dialog_recodervideofinish);
        notWifiLayout = (RelativeLayout) notWifiDialog.contentView.findViewById(R.id.relative_recoder_notwifiplay);
        againPlayView = (TextView) notWifiDialog.contentView.findViewById(R.id.text_againplay4g);
        cancelPlayView = (TextView) notWifiDialog.contentView.findViewById(R.id.text_cancelplay1);
        onlineUrl = getIntent().getStringExtra("onLineUrl");
        localPath = getIntent().getStringExtra("localPath");
        // The online URL wins when present. Otherwise localPath is copied into onlineUrl and set
        // as the source only if the file exists and is non-empty. A zero-byte file therefore sets
        // no source, yet the play button still treats onlineUrl as present.
        if (!DebugLog.isEmpty(onlineUrl)) {
            videoView.setVideoURI(Uri.parse(onlineUrl));
        } else {
            if (!DebugLog.isEmpty(localPath)) {
                onlineUrl = localPath;
                File file = new File(onlineUrl);
                if (file.exists()) {
                    if (file.length() > 0)
                        videoView.setVideoURI(Uri.fromFile(file));
                }
            }
        }

        // Must run after the dialog views above are found, because it sets listeners on them.
        bindClickListeners();

    }

    @Override
    public void initData2(Bundle bundle) {

    }

    @Override
    public void initContent() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void releaseResources() {

    }

}
