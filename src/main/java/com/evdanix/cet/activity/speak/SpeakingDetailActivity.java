/*
 * Drives a screen for one spoken sentence, chosen by the "id" intent extra: its detail (image,
 * text, audio with a countdown bar), a top-ten entry that can be played and liked, and a section
 * of the user's scored recordings. The detail and top-ten presenters are started in
 * configImmersionBar and answer through the OralDetailView callbacks, which cache each result as
 * JSON in ConfigStore and fall back to that cache on error. Once the detail is known, recordings
 * are fetched from the server, synced into AlmeVioRecordDao and rebuilt from local records into
 * either a placeholder PingCeFragent_ or a ViewPager paired with a RadioGroup of indicator
 * buttons. Playback state is shared between click handlers, bus events and playHandler through the
 * isPlaying flags and the static SpeechUtils.player.
 */
package com.evdanix.cet.activity.speak;

import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.adapter.almevio.AlmeVioCePingResultVpAdapter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet.entity.almevio.RefreshInfo;
import com.evdanix.cet.entity.almevio.UploadAlmeVioRecordResult;
import com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_;
import com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment;
import android.widget.RadioButton;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.evdanix.cet.view.CustomDialog;
import com.evdanix.cet.fragment.almevio.almevio_detail.view.AlmeVioCustomViewPager;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.living_export.APPReflect;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.List;

import javax.annotation.Nullable;

import app.data.SpeechPlayEvent;
import app.data.EmptyHolder;
import app.data.AlmeVioPingCeResultWithDiscern;
import app.helper.AnimationHelper;
import app.helper.AppRouter;
import app.util.DensityUtils;
import app.helper.FragmentHelper;
import app.helper.ImageLoadHelper;
import app.helper.SharedPrefsHelper;
import app.helper.SpeechUtils;
import app.helper.StringUtils2;
import app.http.ErrorCallback;
import app.http.RetrofitClients;
import app.rx.ClickObserver;
import app.timer.VoicePlayer;
import app.cache.ConfigStore;
import almevio.AlmeVioRecordDao;
import rxview.RxViewClicks;
import forum2.AlmeVioActivity;
import oral.mvp2.OralDetailPresenter;
import oral.mvp2.OralLikePresenter;
import oral.mvp2.OralTopTenRankPresenter;
import forum2.OralDetailView;
import io.reactivex.disposables.Disposable;
import com.facebook.drawee.controller.BaseControllerListener;
import com.badoo.mobile.util.WeakHandler;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.drawable.ScalingUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@EActivity(R.layout.activity_speakdetail)
public class SpeakingDetailActivity extends BaseActivity implements
        Animation.AnimationListener, OralDetailView, AlmeVioActivity {


    @ViewById(R.id.rl_erro_conn)
    RelativeLayout rlErrorConn;
    @ViewById(R.id.tv_error)
    TextView tvError;
    @ViewById(R.id.img_action_back)
    RelativeLayout rlBack;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    @ViewById(R.id.sdv_oraldetail)
    SimpleDraweeView sdvOralDetail;
    @ViewById(R.id.tv_oralname)
    TextView oralNameText;
    @ViewById(R.id.tv_oralauthor)
    TextView oralAuthorText;
    @ViewById(R.id.sdv_play)
    SimpleDraweeView sdvPlay;
    @ViewById(R.id.tv_time_oral)
    TextView timeText;
    @ViewById(R.id.pb_time_oral)
    RoundCornerProgressBar progressBar;
    @ViewById(R.id.sdv_imagebottom)
    SimpleDraweeView sdvImageBottom;
    @ViewById(R.id.tv_highst_name)
    TextView highestNameText;
    @ViewById(R.id.tv_tobigebang)
    TextView toBigebangText;
    @ViewById(R.id.rl_bofang)
    RelativeLayout rlBofang;
    @ViewById(R.id.rl_dianzan)
    RelativeLayout rlDianzan;
    @ViewById(R.id.rl_to_topten)
    RelativeLayout rlToTopten;
    @ViewById(R.id.oraldetail_mengban)
    LinearLayout oralDetailMengban;
    @ViewById(R.id.speak_detail_sv)
    ScrollView scrollView;
    @ViewById(R.id.rl_oralanalysis)
    RelativeLayout rlOralAnalysis;
    @ViewById(R.id.sdv_user_image)
    SimpleDraweeView sdvUserImage;
    @ViewById(R.id.rl_xiangxia)
    RelativeLayout rlXiangxia;
    @ViewById(R.id.tv_score)
    TextView scoreText;
    @ViewById(R.id.tv_zan)
    TextView zanText;
    @ViewById(R.id.tv_play)
    TextView playText;
    @ViewById(R.id.sdv_bafang)
    SimpleDraweeView sdvBafang;
    @ViewById(R.id.tv_clickzan)
    TextView clickZanText;
    @ViewById(R.id.rl_touxiang)
    RelativeLayout rlTouxiang;
    @ViewById(R.id.speak_detail_ceping_layout)
    FrameLayout speakDetailCepingLayout;
    @ViewById(R.id.speak_result_detail_rg)
    RadioGroup speakResultDetailRg;

    /**
     * Requests the sentence detail once, in configImmersionBar; its answer comes back through
     * onOralDetailLoaded or onLoadError.
     */
    private OralDetailPresenter infoPresenter;

    /**
     * Two vertical scale animations used by showAnalysis and hideAnalysis; both are built by
     * initAnimations, which must run before either is shown.
     */
    private ScaleAnimation zoomOutAnimation;
    private ScaleAnimation zoomInAnimation;

    /**
     * Length in milliseconds of both scale animations.
     */
    private long animDuration = 300;
    /**
     * Full length of the detail audio in 100 ms ticks, which is audioSecond * 10; it is also the
     * value the progress bar shows when nothing is playing.
     */
    private int maxProgress;
    /**
     * Whole seconds left on the countdown label, reset to audioSecond each time playback is reset.
     */
    private int remainingSeconds;
    /**
     * Guards the detail play button and tells the top-ten play handlers whether the detail audio
     * must be torn down first.
     */
    private boolean isPlayingDetail = false;
    private boolean isPlayingTopten = false;
    /**
     * Set only after a like succeeds, so a second tap is refused even before the top-ten data is
     * reloaded with hasPraise set.
     */
    private boolean hasPraised = false;
    int oralId;
    /**
     * Number of 100 ms ticks counted since detail playback started; stopPlayback keeps it, so a
     * resumed playback continues the bar from where it paused.
     */
    private int elapsedTicks = 0;
    private OralTopTenRankPresenter toptenPresenter;
    /**
     * Latest top-ten data from the server or the cache; every top-ten click handler reads it, and
     * renderTopten needs it non-null.
     */
    private OralDetailToptenInfo toptenInfo;
    private OralLikePresenter praisePresenter;
    private OralDetailInfo detailInfo;

    /**
     * Key-value cache holding the JSON of the detail and top-ten data under keys built from
     * oralId; set in configImmersionBar.
     */
    ConfigStore cacheHelper;

    /**
     * Runs on the main thread and owns the detail progress loop: message 1 is one 100 ms tick,
     * message 0 resets the detail player UI once the ticks run out, and messages 2 and 3 reset the
     * top-ten and detail play icons. It is also handed to SpeechUtils when audio starts.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Full reset, so the next play starts from zero ticks with a full bar; removing
                // all pending messages stops any tick that was already queued.
                case 0:
                    isPlayingDetail = false;
                    elapsedTicks = 0;
                    maxProgress = detailInfo.getAudioSecond() * 10;
                    remainingSeconds = detailInfo.getAudioSecond();
                    sdvPlay.clearAnimation();
                    sdvPlay.setBackgroundResource(R.drawable.bofang);
                    progressBar.setProgress(maxProgress);
                    timeText.setText(remainingSeconds + "s");
                    playHandler.removeCallbacksAndMessages(null);
                    break;
                // Worked example with audioSecond 3, so maxProgress is 30: the first tick runs
                // updateProgress at 0 ticks, showing "2s" and a full bar, then counts to 1 and
                // queues the next tick. At ticks 10 and 20 the label drops to 1s and 0s; after the
                // tick at 29 the count reaches 30, no further tick is queued, and message 0 resets
                // everything.
                case 1:
                    updateProgress();
                    elapsedTicks++;
                    if (elapsedTicks < maxProgress) {
                        playHandler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        playHandler.sendEmptyMessage(0);
                    }
                    break;
                // Leaves the detail player alone and only puts the top-ten icon and label back to
                // their idle state.
                case 2:
                    isPlayingTopten = false;
                    sdvBafang.clearAnimation();
                    sdvBafang.setBackgroundResource(R.drawable.topten_bofang);
                    playText.setText("播放");
                    break;
                // Unlike case 0, the tick count, bar and label are not reset here.
                case 3:
                    isPlayingDetail = false;
                    sdvPlay.clearAnimation();
                    sdvPlay.setBackgroundResource(R.drawable.bofang);
                    break;
            }
        }
    };

    /**
     * Called once per tick before elapsedTicks is increased, so the label drops a second on ticks
     * 0, 10, 20 and so on, while the bar shrinks by one unit on every tick.
     */
    private void updateProgress() {
        if (elapsedTicks % 10 == 0) {
            remainingSeconds--;
            timeText.setText(remainingSeconds + "s");
        }
        progressBar.setProgress(maxProgress - elapsedTicks);
    }

    /**
     * Current login user id; it is read in configImmersionBar and refreshed on LoginSuccessEvent
     * so later requests use the new login.
     */
    int userId;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Falls back to the cached top-ten JSON for this sentence; with no cache entry Gson yields
     * null and the top-ten widgets keep what they showed before.
     */
    private void loadToptenFromCache() {
        String string = cacheHelper.getString("topten" + oralId);
        Type type = new TypeToken<OralDetailToptenInfo>() {
        }.getType();
        toptenInfo = new Gson().fromJson(string, type);
        if (toptenInfo != null) {
            renderTopten();
        }
    }

    /**
     * Falls back to the cached detail JSON, and if there is none, shows the error panel with a
     * message chosen by errortype: 0 and 1 give the generic request error, 3 the no-network
     * message and 2 the no-data message, while any other value leaves the panel as it was.
     */
    private void loadDetailFromCache(int errortype) {
        String service = cacheHelper.getString("almeVioDetail" + oralId);
        Type type = new TypeToken<OralDetailInfo>() {
        }.getType();
        try {
            // A damaged cache entry can make Gson throw; it is treated the same as a missing
            // entry.
            detailInfo = new Gson().fromJson(service, type);
        } catch (Exception e) {
            e.printStackTrace();
            detailInfo = null;
        }

        if (detailInfo != null) {
            renderDetail();
        } else {
            if (errortype == 0) {
                rlErrorConn.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.requesterror));
            } else if (3 == errortype) {
                rlErrorConn.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.requesterror_nonet));
            } else if (2 == errortype) {
                rlErrorConn.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == errortype) {
                rlErrorConn.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.requesterror));
            }

        }
        // Runs even when no detail could be shown; in that case refreshPingCeResults returns at
        // once because it needs detailInfo for the English and Chinese text.
        fetchAlmeVioRecords();
    }

    /**
     * Creates the recordings ViewPager in code with a fixed id, full width, wrapped height and an
     * 8 dp bottom margin, but does not attach it; it is added to speakDetailCepingLayout only when
     * recordings exist. configImmersionBar adds a page listener to it, so this method must have
     * run first. Registering on EventBus here is undone in releaseResources.
     */
    @Override
    public void initData2(Bundle data) {
        manager = this.getSupportFragmentManager();
        viewPager = new AlmeVioCustomViewPager(appContext);
        // A fixed id is needed because the fragment adapter and FragmentHelper.getFragmentAt look
        // up pager pages through it.
        viewPager.setId(R.id.speak_detail_activity_viewpager);
        viewPager
                .setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager
                .getLayoutParams();
        params.setMargins(0, 0, 0, DensityUtils.dip2px(this, 8.0f));
        viewPager.setLayoutParams(params);
        EventBus.getDefault().register(this);
    }


    @Override
    public void initContent() {
    }


    /**
     * Does the main setup of the screen: cache, dialog, animations and click handlers, then reads
     * the intent extras and login id, and only then starts the detail and top-ten requests,
     * because those requests use oralId and userId.
     */
    @Override
    public void configImmersionBar() {
        // For app type 7 the link to the rank list is hidden.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 7) {
            toBigebangText.setVisibility(View.GONE);
        }
        cacheHelper = ConfigStore.getInstance(this);
        loadingDialog = getProgressDialog();
        progressBar.setPadding(0, 0, 0, 0);
        initAnimations();
        bindClickListeners();
        // Both extras fall back to -1 when missing; fragementindex is only passed on in the
        // RefreshInfo event posted by showPingCeResult.
        oralId = getIntent().getIntExtra("id", -1);
        fragementindex = getIntent().getIntExtra("fragementindex", -1);
        userId = LoginUserInfoHelper.getInstance().getUserId();
        // Keeps the indicator buttons in step with the pager and stops playback on the pages
        // either side of the one just selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.e("SpeakingDetailActivity", "onPageSelected position"
                        + position);
                // Button 0 is missing after notifyRecordChanged removed the oldest record. In that
                // case page positions map to buttons one higher.
                boolean has0 = false;
                // Looks for the button whose id belongs to index 0; notifyRecordChanged removes
                // the first button once five records exist.
                for (int i = 0; i < speakResultDetailRg.getChildCount(); i++) {
                    if (speakResultDetailRg.getChildAt(i).getId() == getRadioButtonId(0)) {
                        has0 = true;
                        break;
                    }
                }
                int checkedIndex = -1;
                if (has0) {//说明第0张存在
                    checkedIndex = position;
                } else {
                    checkedIndex = position + 1;
                }

                // The last pager page always selects button 5, whatever the shift above; for
                // example with four pages, position 3 checks button 5 and position 1 checks button
                // 1, or button 2 when button 0 is gone.
                if (position == pingCeAdapter.getCount() - 1) {//最后一张成绩页
                    checkedIndex = 5;
                }
                Log.e("SpeakingDetailActivity", "checkedIndex = " + checkedIndex);
                speakResultDetailRg.check(getRadioButtonId(checkedIndex));

                // Only existing neighbours are touched: the last page stops the one before it, the
                // first page the one after it, and any middle page both.
                if (position == pingCeAdapter.getCount() - 1) {
                    refreshPingCeFragment(position - 1);
                } else if (position == 0) {//第一张
                    refreshPingCeFragment(position + 1);
                } else {
                    refreshPingCeFragment(position - 1);
                    refreshPingCeFragment(position + 1);
                }


            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Log.e("SpeakingDetailActivity", "onPageScrolled");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("SpeakingDetailActivity", "onPageScrollStateChanged");
            }
        });
        // Both presenters answer through this activity's OralDetailView callbacks, and the like
        // presenter is only used later from the like button.
        infoPresenter = new OralDetailPresenter(this, true, this);
        infoPresenter.loadOralDetail(oralId, SpeakingDetailActivity.this);
        toptenPresenter = new OralTopTenRankPresenter(this, true, this);
        // 发送请求
        toptenPresenter.loadTopTenRank(oralId, userId, SpeakingDetailActivity.this);
        praisePresenter = new OralLikePresenter(this, true, this);
    }

    /**
     * Both animations keep the width and scale only the height, between 1x and 2x, around a pivot
     * at the right edge and one view height above the top; both run for animDuration with a linear
     * curve and report to this activity's empty listener methods.
     */
    private void initAnimations() {
        zoomInAnimation = new ScaleAnimation(1.0f, 1.0f, 2.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        zoomInAnimation.setDuration(animDuration);
        zoomInAnimation.setInterpolator(new LinearInterpolator());
        zoomInAnimation.setAnimationListener(this);

        zoomOutAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        zoomOutAnimation.setDuration(animDuration);
        zoomOutAnimation.setInterpolator(new LinearInterpolator());
        zoomOutAnimation.setAnimationListener(this);
    }

    /**
     * Sets up the listeners that do not depend on loaded data: opening and closing the analysis
     * panel and going back; the data-dependent listeners are added in renderTopten and
     * renderDetail.
     */
    private void bindClickListeners() {
        RxViewClicks.clicks(rlToTopten).subscribe(new ClickObserver() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onClick() {
                // The panel is only opened when top-ten data with a user exists; otherwise a toast
                // explains why.
                if (toptenInfo == null || toptenInfo.getUser() == null) {
                    showToast(getString(R.string.oraldetail_notopten));
                    return;
                }
                showAnalysis();
                oralDetailMengban.setVisibility(View.VISIBLE);
            }
        });
        // Closing the panel stops and frees the shared player, resets the detail countdown if it
        // was running and puts the top-ten icon back to idle; the overlay click below does exactly
        // the same.
        RxViewClicks.clicks(rlXiangxia).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                hideAnalysis();
                oralDetailMengban.setVisibility(View.GONE);
                releasePlayer();
                if (isPlayingDetail) {
                    isPlayingDetail = false;
                    elapsedTicks = 0;
                    // The reset reads detailInfo, which has been set whenever isPlayingDetail is
                    // true, since the play button only exists after renderDetail.
                    maxProgress = detailInfo.getAudioSecond() * 10;
                    remainingSeconds = detailInfo.getAudioSecond();
                    sdvPlay.clearAnimation();
                    sdvPlay.setBackgroundResource(R.drawable.bofang);
                    progressBar.setProgress(maxProgress);
                    timeText.setText(remainingSeconds + "s");
                    playHandler.removeCallbacksAndMessages(null);
                }
                isPlayingTopten = false;
                sdvBafang.clearAnimation();
                sdvBafang.setBackgroundResource(R.drawable.topten_bofang);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });

        // A tap on the dimmed overlay closes the panel in the same way as the collapse button.
        RxViewClicks.clicks(oralDetailMengban).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                hideAnalysis();
                oralDetailMengban.setVisibility(View.GONE);
                releasePlayer();
                if (isPlayingDetail) {
                    isPlayingDetail = false;
                    elapsedTicks = 0;
                    maxProgress = detailInfo.getAudioSecond() * 10;
                    remainingSeconds = detailInfo.getAudioSecond();
                    sdvPlay.clearAnimation();
                    sdvPlay.setBackgroundResource(R.drawable.bofang);
                    progressBar.setProgress(maxProgress);
                    timeText.setText(remainingSeconds + "s");
                    playHandler.removeCallbacksAndMessages(null);
                }
                isPlayingTopten = false;
                sdvBafang.clearAnimation();
                sdvBafang.setBackgroundResource(R.drawable.topten_bofang);

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });

        RxViewClicks.clicks(rlBack).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });

    }

    /**
     * Shown once the fifth recording is saved; held in a field so the image click listener can
     * dismiss it.
     */
    CustomDialog achieveDialog;

    /**
     * Shows the five-recordings dialog at most once per install: the preference is written only
     * when the dialog is dismissed, so a dialog that was never closed is shown again next time.
     */
    private void showAchieveDialog() {
        if (SharedPrefsHelper.getBoolean(appContext, "almeVioIsShowAchieveFiveDialog", false)) {
            return;
        }
        achieveDialog = new CustomDialog(
                SpeakingDetailActivity.this,
                R.style.DuiaAlertDialogBackground, R.layout.oraldetail_popuwindow);
        achieveDialog.show();

        achieveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPrefsHelper.putBooleanSync(appContext,
                        "almeVioIsShowAchieveFiveDialog", true);

            }
        });
        // Tapping the image inside the dialog closes it, which also runs the dismiss listener that
        // stores the flag.
        SimpleDraweeView sdvOral = (SimpleDraweeView) achieveDialog.findViewById(R.id.sdv_oral);
        sdvOral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                achieveDialog.dismiss();
            }
        });
    }

    /**
     * Indicator for recording number index, using the record button drawable; the result page
     * button is built with index 5 and its own drawable instead.
     */
    private RadioButton createPingCeButton(int index) {
        return createRadioButton(index, R.drawable.cet_almevio_pingce_rb);
    }

    /**
     * Builds a 14 dp square indicator button whose id is id + 1430, the same offset
     * getRadioButtonId adds, so indexes and view ids stay in step.
     */
    private RadioButton createRadioButton(int id, int resicon) {
        RadioButton rb = new RadioButton(appContext);
        rb.setId(id + 1430);
        rb.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dip2px(appContext.getApplicationContext(), 14.0f), DensityUtils
                .dip2px(appContext.getApplicationContext(), 14.0f)));
        rb.setButtonDrawable(resicon);
        return rb;
    }


    /**
     * Fills the top-ten panel and binds its play, avatar and like clicks; it needs toptenInfo to
     * be non-null. Picture and name are only replaced when the user and the value are present,
     * while score, likes and like state are always written.
     */
    private void renderTopten() {
        if (toptenInfo.getUser() != null) {
            if (!StringUtils2.isEmptyString(toptenInfo.getUser().getPicUrl())) {
                ImageLoadHelper.setImageOrResource(sdvImageBottom,ImageLoadHelper.toUri(toptenInfo.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                ImageLoadHelper.setImageOrResource(sdvUserImage,ImageLoadHelper.toUri(toptenInfo.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }

            if (!StringUtils2.isEmptyString(toptenInfo.getUser().getUsername())) {
                highestNameText.setText(toptenInfo.getUser().getUsername());
            }
        }
        scoreText.setText(toptenInfo.getScores() + "分");
        zanText.setText(toptenInfo.getPraise() + "赞");
        // A hasPraise of 0 from the server means this user has not liked the entry yet.
        if (toptenInfo.getHasPraise() == 0) {
            clickZanText.setText("点赞");
        } else {
            clickZanText.setText("已点赞");
        }
        // The play area and the avatar below run the same logic: a tap while the top-ten audio
        // plays is ignored, and a tap while the detail audio plays first frees the shared player
        // and fully resets the detail countdown, so only one audio plays at a time.
        RxViewClicks.clicks(rlBofang).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (isPlayingTopten) {// 正在播放中
                } else {
                    if (isPlayingDetail) {// 播放讲解时的初始化
                        if (toptenInfo.getTestData() != null) {
                            // releasePlayer sets SpeechUtils.player to null, so a later tap on the
                            // detail play button starts a fresh detail playback instead of
                            // resuming this player.
                            releasePlayer();

                            isPlayingDetail = false;
                            maxProgress = detailInfo.getAudioSecond() * 10;
                            remainingSeconds = detailInfo.getAudioSecond();
                            sdvPlay.clearAnimation();
                            sdvPlay.setBackgroundResource(R.drawable.bofang);
                            elapsedTicks = 0;
                            progressBar.setProgress(maxProgress);
                            timeText.setText(remainingSeconds + "s");
                            playHandler.removeCallbacksAndMessages(null);

                            SpeechUtils.playOralTopTen(SpeakingDetailActivity.this, toptenInfo.getTestData()
                                    .getAudio(), toptenInfo.getTestData().getId(), loadingDialog, playHandler);
                            isPlayingTopten = true;
                            sdvBafang.setBackgroundResource(R.drawable.bofanging);
                            AnimationHelper.playLinearAnimation(sdvBafang,
                                    SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playText.setText("播放中");
                        } else {
                            showToast("没有读音");
                        }
                    } else {// 这个地方的播放
                        // With no detail playing, the top-ten audio starts directly; entries
                        // without test data only show a toast.
                        if (toptenInfo.getTestData() != null) {
                            SpeechUtils.playOralTopTen(SpeakingDetailActivity.this, toptenInfo.getTestData()
                                    .getAudio(), toptenInfo.getTestData().getId(), loadingDialog, playHandler);
                            isPlayingTopten = true;
                            sdvBafang.setBackgroundResource(R.drawable.bofanging);
                            AnimationHelper.playLinearAnimation(sdvBafang,
                                    SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playText.setText("播放中");
                        } else {
                            showToast("没有测试语音");
                        }

                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

        });
        // The avatar click repeats the play area logic above.
        RxViewClicks.clicks(rlTouxiang).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (isPlayingTopten) {// 正在播放中
                } else {
                    if (isPlayingDetail) {// 播放讲解时的初始化

                        if (toptenInfo.getTestData() != null) {
                            releasePlayer();
                            isPlayingDetail = false;
                            maxProgress = detailInfo.getAudioSecond() * 10;
                            remainingSeconds = detailInfo.getAudioSecond();
                            sdvPlay.clearAnimation();
                            sdvPlay.setBackgroundResource(R.drawable.bofang);
                            elapsedTicks = 0;
                            progressBar.setProgress(maxProgress);
                            timeText.setText(remainingSeconds + "s");
                            playHandler.removeCallbacksAndMessages(null);

                            SpeechUtils.playOralTopTen(SpeakingDetailActivity.this, toptenInfo.getTestData()
                                    .getAudio(), toptenInfo.getTestData().getId(), loadingDialog, playHandler);
                            isPlayingTopten = true;
                            sdvBafang.setBackgroundResource(R.drawable.bofanging);
                            AnimationHelper.playLinearAnimation(sdvBafang,
                                    SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playText.setText("播放中");
                        } else {
                            showToast("没有读音");
                        }
                    } else {// 这个地方的播放
                        if (toptenInfo.getTestData() != null) {
                            SpeechUtils.playOralTopTen(SpeakingDetailActivity.this, toptenInfo.getTestData()
                                    .getAudio(), toptenInfo.getTestData().getId(), loadingDialog, playHandler);
                            isPlayingTopten = true;
                            sdvBafang.setBackgroundResource(R.drawable.bofanging);
                            AnimationHelper.playLinearAnimation(sdvBafang,
                                    SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playText.setText("播放中");
                        } else {
                            showToast("没有测试语音");
                        }

                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

        });

        // Taps do nothing without test data, send users who are not logged in to the login screen,
        // and send a like request only when neither the server flag nor the local hasPraised flag
        // shows an earlier like; the result arrives in onLikeResult.
        RxViewClicks.clicks(rlDianzan).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (toptenInfo.getTestData() != null) {
                    if (LoginUserInfoHelper.getInstance().isLogin()) {
                        if (toptenInfo.getHasPraise() == 0) {// 没有点过赞
                            if (!hasPraised) {
                                praisePresenter.likeOral(toptenInfo.getTestData()
                                        .getId(), userId, SpeakingDetailActivity.this);

                            } else {
                                showToast("您已经表示过爱意了");
                            }
                        } else {// 点过赞
                            showToast("您已经表示过爱意了");
                        }
                    } else {

                        AppRouter.openLoginOther(SpeakingDetailActivity.this);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    /**
     * Shows the detail data and binds the detail play button and the rank-list link. Text fields
     * are only overwritten when the value is not empty, and the bar maximum is set only for a
     * non-zero audio length, while maxProgress and remainingSeconds are always reset from
     * audioSecond.
     */
    private void renderDetail() {
        if (!StringUtils2.isEmptyString(detailInfo.getThemeImg())) {
            ImageLoadHelper.loadImageWithListener(appContext,sdvOralDetail,ImageLoadHelper.toUri(detailInfo.getThemeImg()),
                    sdvOralDetail.getLayoutParams().width, sdvOralDetail.getLayoutParams().height, null, null,false,0,0,0,
                    ScalingUtils.ScaleType.CENTER_CROP,new BaseControllerListener<ImageInfo>(){

                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            // The callback can arrive after the image request finishes, so it
                            // returns if the view field is null.
                            if (sdvOralDetail == null) {
                                return;
                            }
                            // Sizes the image to screen width with its aspect ratio, capped at
                            // three ninths of the screen height; for a 1080x1920 screen and an
                            // 800x600 image, height is 1080/800*600 = 810, and the cap is
                            // (1920/9)*3 = 213*3 = 639, so 639 is used.
                            int width = DensityUtils.getScreenWidth(appContext);
                            float height = ((float) width / imageInfo.getWidth())
                                    * imageInfo.getHeight();
                            float maxheight = (DensityUtils
                                    .getScreenHeight(appContext) / 9) * 3;
                            if (height > maxheight) {
                                height = maxheight;
                            }
                            ViewGroup.LayoutParams layoutParams = sdvOralDetail.getLayoutParams();
                            // 为ImageView设置布局参数
                            layoutParams.width = width;
                            layoutParams.height = (int) height;
                            sdvOralDetail.setLayoutParams(layoutParams);
                            sdvOralDetail.invalidate();


                        }
                    });

        }
        if (!StringUtils2
                .isEmptyString(detailInfo.getTitle())) {
            titleText.setText(detailInfo.getTitle());
        }
        if (!StringUtils2
                .isEmptyString(detailInfo.getReference())) {
            oralNameText.setText("本句摘自《" +
                    detailInfo.getReference() + "》");
        }
        if (!StringUtils2.isEmptyString(detailInfo.getAuthor())) {
            oralAuthorText.setText(detailInfo.getAuthor());
        }
        if (!StringUtils2.isEmptyString(detailInfo.getAuthor())) {
            oralAuthorText.setText(detailInfo.getAuthor());
        }
        if (detailInfo.getAudioSecond() != 0) {
            timeText.setText(detailInfo.getAudioSecond() + "s");
            progressBar.setMax(detailInfo.getAudioSecond() * 10);
            progressBar.setProgress(detailInfo.getAudioSecond() * 10);
        }
        maxProgress = detailInfo.getAudioSecond() * 10;
        remainingSeconds = detailInfo.getAudioSecond();

        // Without an audio URL the play button gets no listener, so taps on it do nothing.
        if (!StringUtils2.isEmptyString(detailInfo.getAudio())) {
            RxViewClicks.clicks(sdvPlay).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    // Acts as a toggle: the first tap plays and the next one calls stopPlayback,
                    // which only pauses.
                    if (!isPlayingDetail) {
                        sdvPlay.setBackgroundResource(R.drawable.bofanging);
                        isPlayingDetail = true;
                        // No shared player means nothing is loaded, so the audio is fetched and
                        // played from the start with playHandler attached; an existing player is a
                        // paused one and is resumed.
                        if (SpeechUtils.player == null) {// 播放讲解时
                            AnimationHelper.playLinearAnimation(sdvPlay,
                                    SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            SpeechUtils.playOralSpeech(
                                    SpeakingDetailActivity.this, detailInfo.getAudio(),
                                    (int) detailInfo.getId(), loadingDialog, playHandler, 1);
                        } else {// 播放录音时
                            // Resuming also posts SpeechPlayEvent to the bus and restarts the 100
                            // ms tick loop from the current elapsedTicks.
                            SpeechUtils.player.start();
                            EventBus.getDefault().post(new SpeechPlayEvent());
                            AnimationHelper.playLinearAnimation(sdvPlay,
                                    SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playHandler.sendEmptyMessageDelayed(1, 100);// 启动progressbar
                        }
                    } else {
                        stopPlayback();
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
            });
        }

        // Before opening the rank list for this sentence, the VoicePlayer media player is paused
        // if it is playing and APPReflect.shutLivingActivity is called.
        RxViewClicks.clicks(toBigebangText).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
                APPReflect.shutLivingActivity();
                AppRouter.openBiGeRankList(SpeakingDetailActivity.this, detailInfo.getId());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }

    /**
     * Reloads the top-ten entry with a new presenter; the answer goes through onTopTenRankLoaded
     * like the first load.
     */
    @Override
    public void refreshRecords() {
        toptenPresenter = new OralTopTenRankPresenter(this, true, this);
        toptenPresenter.loadTopTenRank(oralId, userId, SpeakingDetailActivity.this);
    }

    /**
     * A usable answer is shown and then written to the cache, replacing any old entry; a null
     * model or null data falls back to the cache instead.
     */
    @Override
    public void onTopTenRankLoaded(BaseModle<OralDetailToptenInfo> modle) {
        if (modle != null) {
            toptenInfo = modle.getResInfo();
            if (toptenInfo != null) {
                renderTopten();
                cacheHelper.remove("topten" + oralId);
                cacheHelper.putString("topten" + oralId,
                        new Gson().toJson(toptenInfo));// 缓存下来
            } else {
                loadToptenFromCache();
            }
        } else {
            loadToptenFromCache();
        }
    }

    /**
     * A positive count from the server replaces the like label; a count of zero or less keeps the
     * old number, but the state still switches to liked.
     */
    @Override
    public void onLikeResult(BaseModle<Integer> modle) {
        if (modle != null) {
            Integer resInfo = modle.getResInfo();
            if (resInfo > 0) {
                zanText.setText(resInfo + "赞");
            }
            clickZanText.setText("已点赞");
            hasPraised = true;
        }
    }

    /**
     * Holds the placeholder fragment and the pages of the recordings pager; set in initData2.
     */
    private FragmentManager manager;
    /**
     * Loading dialog created in configImmersionBar and handed to SpeechUtils when audio starts.
     */
    CustomDialog loadingDialog;
    private AlmeVioCustomViewPager viewPager;

    /**
     * Null until the first recording set is shown; it decides whether showPingCeResult adds to the
     * pager or creates it.
     */
    private AlmeVioCePingResultVpAdapter pingCeAdapter;
    private int fragementindex;

    /**
     * Handles a newly scored recording: removes the placeholder fragment, attaches the pager if
     * needed, saves the recording locally and adds it to the pager and indicator buttons. A bus
     * event then carries the card id and fragementindex to listeners.
     */
    @Override
    public void showPingCeResult(AlmeVioPingCeResultWithDiscern recordUploadingResult) {
        Fragment fragment = manager.findFragmentByTag(PingCeFragent_.class.getName());
        if (fragment != null) {
            Log.e(SpeakingDetailActivity.class.getSimpleName(), "pingCeFragent.isAdded");
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        } else {
            Log.e(SpeakingDetailActivity.class.getSimpleName(), "pingCeFragent is not Added");
        }

        // The pager may already be attached by refreshPingCeResults or an earlier result; adding
        // it twice would fail.
        if (viewPager.getParent() == null) {
            speakDetailCepingLayout.addView(viewPager);
        }
        AlmeVioPingCeJiLu pingCeJiLu = new AlmeVioPingCeJiLu();
        pingCeJiLu.setSavePath(recordUploadingResult.getRecordFilePath());
        pingCeJiLu.setUserId(LoginUserInfoHelper.getInstance().getUserId());
        pingCeJiLu.setAudioSecond(recordUploadingResult.getAudioSecond());
        // Score is the 100-point total, and the word scores come from the first sentence only.
        pingCeJiLu.setScore(recordUploadingResult.getAlmeVioXunFeiDiscernRes().getTotal_score_100());
        pingCeJiLu.setSpokenId(recordUploadingResult.getSpokenId());
        pingCeJiLu.setWrongWords(recordUploadingResult.getAlmeVioXunFeiDiscernRes().sentences.get(0)
                .getEveryOneWordsScore());
        // The record returned by the DAO replaces the local one and is the one given to the
        // adapter.
        pingCeJiLu = AlmeVioRecordDao.saveRecord(pingCeJiLu);

        // For example with records 0 to 3 shown, adding a fifth makes size 5 and lastInex 4, so
        // button 4 goes in before the last child, the result button, and the achievement dialog is
        // offered.
        if (pingCeAdapter != null) {
            pingCeAdapter.addRecord(pingCeJiLu);
            int size = pingCeAdapter.getRecords().size();
            int lastInex = size - 1;
            RadioButton createPingCeButton = createPingCeButton(lastInex);
            boolean has0 = false;
            for (int i = 0; i < speakResultDetailRg.getChildCount(); i++) {
                if (speakResultDetailRg.getChildAt(i).getId() == getRadioButtonId(0)) {
                    has0 = true;
                    break;
                }
            }
            // When button 0 was removed by notifyRecordChanged, a new button 0 is put in front
            // instead of adding one for lastInex, which keeps one button for each record slot.
            if (!has0) {//说明第0张不存在
                RadioButton createPingCeButton0 = createPingCeButton(0);
                speakResultDetailRg.addView(createPingCeButton0, 0);
            } else {
                speakResultDetailRg.addView(createPingCeButton, speakResultDetailRg.getChildCount() - 1);
            }
            if (size == 5) {
                showAchieveDialog();
            }
            viewPager.setCurrentItem(lastInex);
            speakResultDetailRg.check(getRadioButtonId(lastInex));
        } else {
            // First result on this screen: the adapter is created from this single record plus the
            // sentence text, and the group gets button 0 and the result button 5, with button 0
            // checked.
            pingCeAdapter = new AlmeVioCePingResultVpAdapter(manager, pingCeJiLu, oralId, detailInfo.getEnglish(),
                    detailInfo.getChinese());
            viewPager.setAdapter(pingCeAdapter);
            RadioButton createPingCeButton = createPingCeButton(0);
            speakResultDetailRg.addView(createPingCeButton);
            createPingCeButton = createRadioButton(5, R.drawable.cet_almevio_pingce_rb_2);
            speakResultDetailRg.addView(createPingCeButton);
            speakResultDetailRg.check(getRadioButtonId(0));
        }

        final RefreshInfo refreshinfo = new RefreshInfo();
        refreshinfo.cardIdinfo = detailInfo.getCardId();
        refreshinfo.fragementindexinfo = fragementindex;
        EventBus.getDefault().post(refreshinfo);
    }

    /**
     * View id of the indicator for index; it must match the id createRadioButton assigns.
     */
    private int getRadioButtonId(int index) {
        return index + 1430;
    }

    /**
     * Keeps at most five recordings: the size is read before removal, so with five records the
     * first record and the first indicator view are dropped, the pager moves to position 5 and the
     * result button is checked.
     */
    @Override
    public void notifyRecordChanged() {
        int size = pingCeAdapter.getRecords().size();
        if (size == 5) {
            pingCeAdapter.removeFirstRecord();
            speakResultDetailRg.removeViewAt(0);
        }
        viewPager.setCurrentItem(size);
        speakResultDetailRg.check(getRadioButtonId(5));
    }

    /**
     * The animation is started before the view is hidden so the change can be seen.
     */
    public void hideAnalysis() {
        rlOralAnalysis.startAnimation(zoomOutAnimation);
        rlOralAnalysis.setVisibility(View.GONE);
    }

    public void showAnalysis() {
        rlOralAnalysis.startAnimation(zoomInAnimation);
        rlOralAnalysis.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the pager page at position to stop its playback, if that page exists and is a result
     * page.
     */
    private void refreshPingCeFragment(int position) {
        Fragment fragmentAt = FragmentHelper.getFragmentAt(pingCeAdapter, viewPager, position);
        if (fragmentAt != null && (fragmentAt instanceof PingCeResultFragment)) {
            PingCeResultFragment pcrf = (PingCeResultFragment) fragmentAt;
            pcrf.stopPlayback();
        }
    }

    /**
     * Builds the recordings section from local records of this sentence, at most once per attach:
     * if the pager is already attached it returns, and if no records exist it adds the placeholder
     * fragment unless it is already there. It needs detailInfo for the sentence text.
     */
    private void refreshPingCeResults() {
        if (detailInfo == null) return;
        Fragment pingCeFragent = manager.findFragmentByTag(PingCeFragent_.class
                .getName());
        List<AlmeVioPingCeJiLu> findRecentBySpokenId = AlmeVioRecordDao.findRecentBySpokenId(oralId);
        if (findRecentBySpokenId != null && findRecentBySpokenId.size() > 0) {
            // A pager that is already attached means the adapter and buttons exist; building them
            // again would add a second set of buttons.
            if (viewPager.getParent() != null) {//如果已经存在了，表示已经加入到了页面中，我们不能再次存在了
                return;
            } else {//如果没有的话，把pingCeFragent进行移除
                if (pingCeFragent != null) {//移除Fragment,
                    manager.beginTransaction()
                            .remove(pingCeFragent)
                            .commitAllowingStateLoss();
                }
                speakDetailCepingLayout.addView(viewPager);
            }

            // Buttons 0 to n-1 are added for n records, followed by result button 5, and both the
            // group and the pager select the newest record, n-1.
            pingCeAdapter = new AlmeVioCePingResultVpAdapter(manager, findRecentBySpokenId, oralId, detailInfo
                    .getEnglish(), detailInfo.getChinese());
            viewPager.setAdapter(pingCeAdapter);
            for (int i = 0; i < findRecentBySpokenId
                    .size(); i++) {
                RadioButton createPingCeButton = createPingCeButton(i);
                speakResultDetailRg.addView(createPingCeButton);
            }
            RadioButton createPingCeButton = createRadioButton(5, R.drawable.cet_almevio_pingce_rb_2);
            speakResultDetailRg.addView(createPingCeButton);
            speakResultDetailRg.check(getRadioButtonId(findRecentBySpokenId.size() - 1));
            viewPager.setCurrentItem(findRecentBySpokenId.size() - 1);
            // With six pages the section is long, so the scroll view is moved to the bottom half a
            // second later, once layout has had time to run.
            if (pingCeAdapter.getCount() == 6) {
                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
            }
        } else {//说明没有评测记录
            // The placeholder gets the sentence id and its English and Chinese text as arguments
            // and is added under its class name, the tag showPingCeResult and this method look it
            // up by.
            if (pingCeFragent != null) {//如果已经存在了，表示已经加入到了页面中，我们不能再次存在了
                return;
            } else {//创建Fragment

                pingCeFragent = new PingCeFragent_();
                Bundle bundle = new Bundle();
                bundle.putInt("pingCeYuYinId",
                        oralId);
                bundle.putString(
                        "pingCeAlmeVioEn",
                        detailInfo.getEnglish());
                bundle.putString(
                        "pingCeAlmeVioCh",
                        detailInfo.getChinese());
                pingCeFragent.setArguments(bundle);

                manager.beginTransaction()
                        .add(R.id.speak_detail_ceping_layout, pingCeFragent, PingCeFragent_.class.getName())
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation anim) {
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    /**
     * Pauses the shared player, if it is playing, and resets the play icon; the tick loop stops
     * but elapsedTicks, the bar and the label are kept, so a later tap resumes from the same
     * point.
     */
    private void stopPlayback() {
        isPlayingDetail = false;
        if (SpeechUtils.player != null && SpeechUtils.player.isPlaying()) {
            SpeechUtils.player.pause();
        }
        sdvPlay.clearAnimation();
        sdvPlay.setBackgroundResource(R.drawable.bofang);
        playHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Loads this user's recordings for the sentence from the server; both paths close the loading
     * dialog and rebuild the section from the local DAO, so a failed request still shows the
     * records already stored.
     */
    private void fetchAlmeVioRecords() {
        Call<BaseModle<List<UploadAlmeVioRecordResult>>> call = RetrofitClients.englishService()
                .getSpokenTestResult(oralId, LoginUserInfoHelper.getInstance().getUserId());
        call.enqueue(new ErrorCallback<BaseModle<List<UploadAlmeVioRecordResult>>>() {
            @Override
            public void handleError(Throwable t, BaseModle<List<UploadAlmeVioRecordResult>> response) {
                dismissCommonDialog();
                refreshPingCeResults();
            }

            @Override
            public void handleSuccess(BaseModle<List<UploadAlmeVioRecordResult>> response) {
                dismissCommonDialog();
                List<UploadAlmeVioRecordResult> resInfo = response.getResInfo();
                // A response without data is handled as an error, which still rebuilds from local
                // records.
                if (resInfo == null) {
                    handleError(new Throwable("resInfo is null!"), null);
                    return;
                }

                // Server records are written into the DAO before the rebuild, so
                // refreshPingCeResults reads the synced list.
                AlmeVioRecordDao.syncRecords(resInfo);
                refreshPingCeResults();
            }
        });
        // The call is handed to the base activity through addCall.
        addCall(call);
    }

    /**
     * Stops, resets and releases the shared static player and clears the field, so the next detail
     * play loads audio again; state exceptions thrown by the player during this are ignored.
     */
    private void releasePlayer() {
        if (SpeechUtils.player != null) {
            try {
                if (SpeechUtils.player.isPlaying()) {
                    SpeechUtils.player.stop();
                }
                SpeechUtils.player.reset();
                SpeechUtils.player.release();
                SpeechUtils.player = null;
            } catch (IllegalStateException e) {
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * The presenters' loading callback reuses the common dialog, which the record fetch callbacks
     * close.
     */
    @Override
    public void showLoading() {
        showCommonDialog();
    }

    /**
     * After a login the records are loaded again for the new user id, with the loading dialog
     * shown until the request ends.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        userId = LoginUserInfoHelper.getInstance().getUserId();
        showCommonDialog();
        fetchAlmeVioRecords();
    }


    /**
     * On a failed detail request both the detail and the top-ten are taken from the cache, and the
     * error type picks the message if no cached detail exists.
     */
    @Override
    public void onLoadError(Throwable e, int errorType) {
        loadDetailFromCache(errorType);
        loadToptenFromCache();
    }



    /**
     * Undoes the bus registration made in initData2, drops pending ticks so none runs later, and
     * frees the shared player.
     */
    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        releasePlayer();
    }

    /**
     * On success the error panel is hidden, the detail is cached as JSON in place of any old
     * entry, shown, and the recordings are then fetched; a response without data falls back to the
     * cache with error type 2.
     */
    @Override
    public void onOralDetailLoaded(BaseModle<OralDetailInfo> modle) {
        rlErrorConn.setVisibility(View.GONE);
        detailInfo = modle.getResInfo();
        if (detailInfo == null) {
            loadDetailFromCache(2);
            return;
        }
        cacheHelper.remove("almeVioDetail" + oralId);
        cacheHelper.putString("almeVioDetail" + oralId, new Gson().toJson(detailInfo));
        renderDetail();
        fetchAlmeVioRecords();
    }

    /**
     * An EmptyHolder bus event pauses the detail playback in the same way as a second tap on its
     * button.
     */
    @Subscribe
    public void onAlmeVioYuanShengMpPause(EmptyHolder emptyHolder) {
        stopPlayback();
    }

    /**
     * Pending ticks are cleared before the player is released so no tick runs on a freed player;
     * the detail countdown and the top-ten icon are then reset if they were playing.
     */
    @Override
    public void onPauseExtra() {
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        releasePlayer();

        if (isPlayingDetail) {
            isPlayingDetail = false;
            elapsedTicks = 0;
            maxProgress = detailInfo.getAudioSecond() * 10;
            remainingSeconds = detailInfo.getAudioSecond();
            sdvPlay.clearAnimation();
            sdvPlay.setBackgroundResource(R.drawable.bofang);
            progressBar.setProgress(maxProgress);
            timeText.setText(remainingSeconds + "s");
        }
        if (isPlayingTopten) {
            isPlayingTopten = false;
            sdvBafang.clearAnimation();
            sdvBafang.setBackgroundResource(R.drawable.topten_bofang);
            playText.setText("播放");
        }
    }

    /**
     * The top-ten entry is loaded again on every resume, so likes and scores made elsewhere are
     * shown.
     */
    @Override
    public void onResumeExtra() {
        toptenPresenter = new OralTopTenRankPresenter(this, true, this);
        toptenPresenter.loadTopTenRank(oralId, userId, SpeakingDetailActivity.this);
    }

    /**
     * Nothing to hide here; the loading dialog is closed by the record fetch callbacks.
     */
    @Override
    public void hideLoading() {
    }
}
