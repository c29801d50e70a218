/*
 * Shows one speaking item: the reference text, image and audio at the top, the top-scoring user's
 * recording below it, and at the bottom either an evaluation fragment or a pager of past
 * evaluation results. The helpers created in initData take this activity as their callback. Each
 * good payload is written to CacheStore as JSON, and failures fall back to that cache. Once the
 * detail is known, loadUploadRecords merges server records into PingCeRecordDao, and
 * showPingCeResult then picks the pager or the evaluation fragment from the local records.
 * Reference playback uses the shared static AudioPlayer.mediaPlayer, and handler ticks drive its
 * countdown and progress bar. EventBus is registered in initViews and unregistered in
 * stopPlayback, and its events drive new results, paging, the login refresh and pausing.
 */
package com.evdanix.cet4.activity.speak;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.speak.callback.OralDetailCallback;
import com.evdanix.cet4.activity.speak.helper.AlmeVioHelper;
import com.evdanix.cet4.activity.speak.helper.PingCeHelper;
import com.evdanix.cet4.activity.speak.helper.ResultHelper;
import com.evdanix.cet4.adapter.almevio.PingCeResultAdapter;
import com.evdanix.cet4.cache.CacheStore;
import com.evdanix.cet4.data.local.UserManager;
import com.evdanix.cet4.data.local.almevio.PingCeRecordDao;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.OralDetailInfo;
import com.evdanix.cet4.entity.OralDetailToptenInfo;
import com.evdanix.cet4.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet4.entity.almevio.RefreshInfo;
import com.evdanix.cet4.entity.almevio.UploadAlmeVioRecordResult;
import com.evdanix.cet4.event.EvaluateStartEvent;
import com.evdanix.cet4.event.AlmeVioPageEvent;
import com.evdanix.cet4.event.LastPageEvent;
import com.evdanix.cet4.event.LoginSuccessEvent;
import com.evdanix.cet4.event.PingCeFinishEvent;
import com.evdanix.cet4.event.RecordStateEvent;
import com.evdanix.cet4.event.RefreshResultEvent;
import com.evdanix.cet4.fragment.almevio.almevio_detail.view.PingCeFragent;
import com.evdanix.cet4.fragment.almevio.almevio_detail.view.PingCeFragent_;
import com.evdanix.cet4.fragment.almevio.almevio_detail.view.PingCeResultFragment;
import com.evdanix.cet4.net.ApiClient;
import com.evdanix.cet4.util.AudioPlayer;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.FragmentUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.CommonDialog;
import com.evdanix.cet4.view.RadioButton;
import com.evdanix.cet4.view.RoundCornerProgressBar;
import com.evdanix.cet4.view.almevio.CustomViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 口语详情：上方为原文信息与排行榜最高分用户，下方为评测界面或评测记录的viewpager
 */
@NBSInstrumented
@EActivity(R.layout.activity_speakdetail)
public class SpeakingDetailActivity extends BaseActivity implements AnimationListener, OralDetailCallback {

    /**
     * Back button area; its click runs stopPlayback before finishing.
     */
    @ViewById(R.id.img_action_back)
    RelativeLayout actionBackLayout;
    @ViewById(R.id.rl_pb_time_oral)
    RelativeLayout timeBarLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleText;// 评测界面，标题

    @ViewById(R.id.sdv_oraldetail)
    SimpleDraweeView themeImage;// 评测界面，图片

    @ViewById(R.id.tv_oralname)
    TextView referenceText;// 评测界面，姓名

    @ViewById(R.id.tv_oralauthor)
    TextView authorText;// 评测界面，作者

    @ViewById(R.id.sdv_play)
    SimpleDraweeView playImage;// 评测界面，试听

    @ViewById(R.id.tv_time_oral)
    TextView timeText;

    @ViewById(R.id.pb_time_oral)
    RoundCornerProgressBar progressBar;

    @ViewById(R.id.sdv_imagebottom)
    SimpleDraweeView bottomImage;

    @ViewById(R.id.tv_highst_name)
    TextView highestNameText;

    @ViewById(R.id.tv_tobigebang)
    TextView toBigBangText;

    /**
     * Built in code in initViews rather than inflated. It is added into pingCeLayout only once
     * local evaluation records exist or an evaluation finishes, and a null parent is the test for
     * "not attached yet".
     */
    private CustomViewPager viewPager;

    @ViewById(R.id.speak_detail_ceping_layout)
    FrameLayout pingCeLayout;

    /**
     * Tapping this mask hides the analysis panel, but only while that panel is visible.
     */
    @ViewById(R.id.oraldetail_mengban)
    LinearLayout maskLayout;// 底部蒙版

    @ViewById(R.id.speak_detail_sv)
    ScrollView scrollView;

    /**
     * Analysis panel, scaled in with showAnim and out with hideAnim; it is also hidden directly
     * when toBigBangText is tapped or the records request fails.
     */
    @ViewById(R.id.rl_oralanalysis)
    RelativeLayout analysisLayout;


    @ViewById(R.id.rl_xiangxia)
    RelativeLayout expandLayout;

    @ViewById
    LinearLayout oralLayout;

    @ViewById(R.id.tv_score)
    TextView scoreText;

    @ViewById(R.id.tv_zan)
    TextView zanText;

    @ViewById(R.id.tv_play)
    TextView playText;

    @ViewById(R.id.tv_clickzan)
    TextView praiseClickText;

    @ViewById(R.id.rl_touxiang)
    RelativeLayout avatarLayout;

    @ViewById
    RelativeLayout playbackLayout;

    @ViewById(R.id.sdv_bafang)
    SimpleDraweeView playBackgroundImage;

    @ViewById(R.id.rl_bofang)
    RelativeLayout playLayout;

    @ViewById(R.id.rl_dianzan)
    RelativeLayout likeLayout;

    @ViewById(R.id.rl_to_topten)
    RelativeLayout topTenLayout;

    @ViewById
    FrameLayout frameContainer;

    @ViewById(R.id.sdv_user_image)
    SimpleDraweeView userImage;

    @ViewById(R.id.speak_result_detail_rg)
    RadioGroup resultRadioGroup;

    CommonDialog progressDialog;

    /**
     * Evaluation fragment. It is either restored by tag in initViews or created in
     * showPingCeResult when no local records exist, and it is removed once the pager takes its
     * place.
     */
    private PingCeFragent pingCeFragent;

    /**
     * Item id read from the launching intent, -1 when absent; it keys the caches, the local record
     * query and every request.
     */
    int oralId;

    int userId;

    /**
     * Index passed in by the launcher, also -1 when absent; it is only forwarded in the
     * RefreshInfo posted after an evaluation finishes.
     */
    private int fragmentIndex;

    private ScaleAnimation showAnim;

    private ScaleAnimation hideAnim;

    /**
     * Holds the JSON of the last good detail under the key oralId as a string, and the top-ten
     * data under "topten" + oralId.
     */
    CacheStore dataCache;

    CommonDialog guideDialog;

    /**
     * Length in milliseconds of both panel animations.
     */
    private long duration = 300;

    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;

    /**
     * Handler ticks counted since reference playback started; refreshProgress counts ten ticks per
     * displayed second.
     */
    int elapsedTicks = 0;

    /**
     * True while the reference audio counts as playing; a click on playImage either starts or
     * resumes it, or calls pausePlayback.
     */
    boolean isPlaying = false;

    /**
     * True while the top-ten recording counts as playing; it decides whether a click on playLayout
     * starts playback or reruns the stored callback.
     */
    boolean isTopTenPlaying = false;

    /**
     * Set once praise data arrives; after that the like button only shows a toast.
     */
    boolean isPraised = false;

    /**
     * Loaded detail, from the network or from the cache; showPingCeResult does nothing while it is
     * null.
     */
    OralDetailInfo oralDetail;

    /**
     * Top-ten data; while it is null the top-ten entry ignores clicks.
     */
    OralDetailToptenInfo toptenDetail;

    /**
     * Progress bar maximum in ticks, the audio seconds times ten, so 12 seconds gives 120.
     */
    int progressMax;

    /**
     * Seconds still shown in timeText during playback.
     */
    int remainingSeconds;

    private FragmentManager manager;

    private PingCeHelper pingCeHelper;

    private ResultHelper resultHelper;

    AlmeVioHelper almeVioHelper;

    /**
     * Null until records exist or an evaluation finishes; the page listener and LastPageEvent rely
     * on it.
     */
    PingCeResultAdapter resultAdapter;

    /**
     * Runs on every tick after the handler has incremented elapsedTicks. With a 3-second clip
     * progressMax is 30: ticks 1 to 9 only lower the bar from 29 to 21, tick 10 drops the label
     * from 3 to 2, and tick 30 shows 0 with an empty bar, after which the handler resets
     * everything.
     */
    final void refreshProgress() {
        if (elapsedTicks % 10 == 0) {
            remainingSeconds--;
            timeText.setText(remainingSeconds + "");
        }
        progressBar.setProgress(progressMax - elapsedTicks);
    }

    /**
     * Both animations keep the width and scale the height relative to the view itself (type 1),
     * with the pivot one view height above its top. showAnim goes from double height down to
     * normal, and hideAnim goes from normal up to double. Both report to this activity's empty
     * AnimationListener methods.
     */
    private void initAnimations() {
        showAnim = new ScaleAnimation(1.0f, 1.0f, 2.0f, 1.0f, 1, 1.0f, 1, -1f);
        showAnim.setDuration(duration);
        showAnim.setInterpolator(new LinearInterpolator());
        showAnim.setAnimationListener(this);

        hideAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f, 1, 1.0f, 1, -1f);
        hideAnim.setDuration(duration);
        hideAnim.setInterpolator(new LinearInterpolator());
        hideAnim.setAnimationListener(this);
    }

    /**
     * Wires the fixed click targets once from initData. It must run after initAnimations, because
     * the expand click uses showAnim.
     */
    private void bindClickListeners() {
        com.jakewharton.rxbinding2.view.RxView.clicks(topTenLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (toptenDetail != null) {// 至少有一项有数据，则跳转
                    // This activity also receives the event in its own EvaluateStartEvent
                    // subscriber, which pauses the reference audio before TopTenActivity_ opens.
                    EventBus.getDefault().post(new EvaluateStartEvent());
                    TopTenActivity_.intent(SpeakingDetailActivity.this).start();
                }
            }
        });

        com.jakewharton.rxbinding2.view.RxView.clicks(expandLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                showAnalysisPanel();
            }
        });

        com.jakewharton.rxbinding2.view.RxView.clicks(maskLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (analysisLayout.getVisibility() == View.VISIBLE) {
                    hideAnalysisPanel();
                }
            }
        });

        com.jakewharton.rxbinding2.view.RxView.clicks(actionBackLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // stopPlayback unregisters EventBus and releases the shared player before the
                // screen is closed.
                stopPlayback();
                finish();
            }
        });
    }

    /**
     * Starts the scale animation and makes the panel visible in the same step; called from the
     * expand button.
     */
    public void showAnalysisPanel() {
        analysisLayout.startAnimation(showAnim);
        analysisLayout.setVisibility(View.VISIBLE);
    }

    public void hideAnalysisPanel() {
        analysisLayout.startAnimation(hideAnim);
        analysisLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reset so that this instance may add the evaluation fragment once in showPingCeResult.
        isPingCeAdded = false;
        manager = getSupportFragmentManager();
        viewPager = new CustomViewPager(context);
        // The pager is not inflated from the layout, so it gets a fixed resource id here.
        viewPager.setId(R.id.speak_detail_activity_viewpager);
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Reads the params back to add an 8 dp bottom margin, converted to pixels by DensityUtils.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        params.setMargins(0, 0, 0, DensityUtils.dip2px(SpeakingDetailActivity.this, 8));
        viewPager.setLayoutParams(params);

        // After recreation, the fragment manager has already restored the evaluation fragment. It
        // is found by the class-name tag used when it was added, so the field points at that
        // instance.
        if (savedInstanceState != null) {
            Fragment pingCe = manager.findFragmentByTag(PingCeFragent_.class.getName());
            if (pingCe != null) {
                pingCeFragent = (PingCeFragent_) pingCe;
            }
        }

        // Registered here and unregistered only in stopPlayback.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void initData() {
        // The cache has to exist before the helpers start, because their callbacks write to it.
        dataCache = CacheStore.get(SpeakingDetailActivity.this);
        progressDialog = createLoadingDialog();
        progressBar.setPadding(0);
        initAnimations();
        bindClickListeners();
        // Both extras default to -1 when the intent lacks them.
        oralId = getIntent().getIntExtra("", -1);
        fragmentIndex = getIntent().getIntExtra("fragementindex", -1);
        userId = UserManager.getInstance().getUserId(true);
        // The page listener acts only while the page is within resultAdapter's count. It keeps the
        // checked radio tab in step with the page and asks that page's result fragment to refresh.
        viewPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                if (pos < resultAdapter.getCount()) {
                    resultRadioGroup.check(getTabId(pos));
                    showResultFragment(pos);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

        // The helpers get this activity as their callback, so their results arrive in the
        // OralDetailCallback methods below; almeVioHelper is later used by loadUploadRecords to
        // build record paths.
        pingCeHelper = new PingCeHelper(SpeakingDetailActivity.this, true, this);
        pingCeHelper.request(oralId, this);
        resultHelper = new ResultHelper(SpeakingDetailActivity.this, true, this);
        resultHelper.request(oralId, userId, this);
        almeVioHelper = new AlmeVioHelper(SpeakingDetailActivity.this, true, this);
    }

    @Override
    public void onIdle() {

    }

    /**
     * The dialog is shown only while the preference flag is false, which is also its default.
     * Tapping the image inside it dismisses the dialog and clears the field. It is called when an
     * evaluation brings the record count to five.
     */
    private void showGuideDialog() {
        if (PrefsUtil.getBoolean(context, "almeVioIsShowAchieveFiveDialog", false) == false) {
            guideDialog = new CommonDialog(SpeakingDetailActivity.this, R.layout.oraldetail_popuwindow);
            guideDialog.show();
            guideDialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            SimpleDraweeView sdv_oral = (SimpleDraweeView) guideDialog.findViewById(R.id.sdv_oral);
            sdv_oral.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (guideDialog != null) {
                        guideDialog.dismiss();
                        guideDialog = null;
                    }
                }
            });
        }

    }

    @Override
    public void refreshPingCe() {// 刷新评测记录
        // Builds a fresh ResultHelper instead of reusing the old one, and requests with the
        // current oralId and userId.
        resultHelper = new ResultHelper(SpeakingDetailActivity.this, true, this);
        resultHelper.request(oralId, userId, this);
    }

    /**
     * 当播放打断的时候，回复播放状态
     */
    @Override
    public void resumePlayback() {
        // Pending ticks are dropped first so the countdown cannot advance after the player is
        // released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        releaseMediaPlayer();
        // Puts the reference UI back to a full bar and the full length; a 12-second clip shows
        // "12" with the bar at 120.
        if (isPlaying) {
            isPlaying = false;
            elapsedTicks = 0;
            progressMax = oralDetail.getAudioSecond() * 10;
            remainingSeconds = oralDetail.getAudioSecond();
            playImage.clearAnimation();
            playImage.setBackgroundResource(R.drawable.bofang);
            progressBar.setProgress(progressMax);
            timeText.setText(remainingSeconds + "");
        }

        // The top-ten button goes back to its idle icon and the flag is cleared.
        if (isTopTenPlaying) {
            isTopTenPlaying = false;
            playBackgroundImage.clearAnimation();
            playBackgroundImage.setBackgroundResource(R.drawable.topten_bofang);
            playText.setText("");
        }

    }

    /**
     * 注销事件并停止播放
     */
    @Override
    public void stopPlayback() {
        // Pairs with the registration in initViews; it is called from the back button before
        // finish.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        releaseMediaPlayer();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onOralDetailLoaded(BaseModle<OralDetailInfo> oralDetail) {
        // A response without a payload takes the cache path with code 2, which selects the no-data
        // message if the cache is empty as well.
        errorLayout.setVisibility(View.GONE);
        this.oralDetail = oralDetail.getResInfo();
        if (this.oralDetail == null) {
            loadOralDetailFromCache(2);
            return;
        }
        // Replaces the cached JSON with the fresh copy, so a later failure shows this version.
        dataCache.remove("" + oralId);
        dataCache.put("" + oralId, new Gson().toJson(this.oralDetail));
        bindOralDetail();
        // This path and the cache path both end in loadUploadRecords.
        loadUploadRecords();
    }

    /**
     * 从缓存中读取OralDetailInfo，缓存中也没有时按错误类型显示提示
     */
    private void loadOralDetailFromCache(int api_network) {
        // The code picks the error text only when nothing usable is cached: 0 and 1 show the
        // general request error, 3 the no-network text and 2 the no-data text, while any other
        // value leaves the error layout as it was. A cache string that Gson cannot parse counts as
        // empty. Records are loaded in every case, and showPingCeResult then stops early if the
        // detail is still null.
        String cacheString = dataCache.getAsString("" + oralId);
        Type tokenType = new TypeToken<OralDetailInfo>() {
        }.getType();
        try {
            oralDetail = new Gson().fromJson(cacheString, tokenType);
        } catch (Exception e) {
            e.printStackTrace();
            oralDetail = null;
        }
        if (oralDetail != null) {
            bindOralDetail();
        } else {
            if (api_network == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (api_network == 3) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (api_network == 2) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (api_network == 1) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
        loadUploadRecords();
    }

    @Override
    public void onToptenLoaded(BaseModle<OralDetailToptenInfo> modle) {
        // A null response and a null payload both fall back to the cached top-ten data; a fresh
        // payload is bound first and then cached under "topten" + oralId.
        if (modle != null) {
            toptenDetail = modle.getResInfo();
            if (toptenDetail != null) {
                bindToptenData();
                dataCache.remove("topten" + oralId);
                dataCache.put("topten" + oralId, new Gson().toJson(this.toptenDetail));
            } else {
                loadToptenFromCache();
            }
        } else {
            loadToptenFromCache();
        }
    }

    private void loadToptenFromCache() {
        // With nothing cached, toptenDetail ends up null, nothing is bound and the top-ten entry
        // ignores clicks.
        String cacheString = dataCache.getAsString("topten" + oralId);
        Type tokenType = new TypeToken<OralDetailToptenInfo>() {
        }.getType();
        toptenDetail = new Gson().fromJson(cacheString, tokenType);
        if (toptenDetail != null) {
            bindToptenData();
        }
    }

    @Override
    public void onPraiseCountLoaded(BaseModle<Integer> praiseResult) {
        // Any non-null result marks the item as praised. The count label changes only when the
        // count is above zero, so a zero keeps the count set by bindToptenData.
        if (praiseResult != null) {
            int count = praiseResult.getResInfo();
            if (count > 0) {
                zanText.setText(count + "");
            }
            praiseClickText.setText("");
            isPraised = true;
        }
    }

    private void bindToptenData() {
        // The same avatar URL feeds both the bottom image and the user image with the same
        // placeholder; empty fields leave the views unchanged.
        if (toptenDetail.getUser() != null) {
            if (StringUtils.isEmpty(toptenDetail.getUser().getPicUrl()) == false) {
                ImageLoader.load(bottomImage, ImageLoader.parseUri(toptenDetail.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                ImageLoader.load(userImage, ImageLoader.parseUri(toptenDetail.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }
            if (StringUtils.isEmpty(toptenDetail.getUser().getUsername()) == false) {
                highestNameText.setText(toptenDetail.getUser().getUsername());
            }
        }
        scoreText.setText(toptenDetail.getScores() + "");
        zanText.setText(toptenDetail.getPraise() + "");
        if (toptenDetail.getHasPraise() == 0) {
            praiseClickText.setText("");
        } else {
            praiseClickText.setText("");
        }

        // The first click builds a TopTenPlayModel whose callback maps status codes to UI states,
        // then asks a new AlmeVioHelper to play, and keeps the model on playLayout's tag. While
        // isTopTenPlaying is true, a click instead reruns the stored model's callback with that
        // model.
        com.jakewharton.rxbinding2.view.RxView.clicks(playLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (!isTopTenPlaying) {
                    TopTenPlayModel model = new TopTenPlayModel();
                    model.setToptenDetail(toptenDetail);
                    PlayCallback playCallback = new PlayCallback() {
                        @Override
                        public Object call(TopTenPlayModel topTenPlayModel) {
                            // Status 1 resets the UI of both players, empties the progress bar and
                            // drops pending ticks.
                            if (topTenPlayModel.getStatus() == 1) {
                                isPlaying = false;
                                playImage.clearAnimation();
                                playImage.setBackgroundResource(R.drawable.bofang);
                                playBackgroundImage.clearAnimation();
                                playBackgroundImage.setBackgroundResource(R.drawable.topten_bofang);
                                playText.setText("");
                                isTopTenPlaying = false;
                                progressBar.setProgress(0);
                                handler.removeCallbacksAndMessages(null);
                            } else if (topTenPlayModel.getStatus() == 0) {
                                // Status 0 clears the reference UI and shows the top-ten pause
                                // icon, marking top-ten as playing.
                                isPlaying = false;// 有可能正在播放当前录音，则停止
                                playImage.clearAnimation();
                                playImage.setBackgroundResource(R.drawable.bofang);
                                progressBar.setProgress(0);
                                handler.removeCallbacksAndMessages(null);
                                playBackgroundImage
                                        .setBackgroundResource(R.drawable.topten_zanting);
                                playText.setText("");
                                isTopTenPlaying = true;
                            } else if (topTenPlayModel.getStatus() == 2) {
                                // Status 2 restores the idle icon and shows a playback-failed
                                // toast.
                                isTopTenPlaying = false;
                                playBackgroundImage.clearAnimation();
                                playBackgroundImage
                                        .setBackgroundResource(R.drawable.topten_bofang);
                                playText.setText("");
                                Toast.makeText(SpeakingDetailActivity.this, "回放失败", Toast.LENGTH_SHORT).show();
                            } else if (topTenPlayModel.getStatus() == 4) {
                                // Status 4 starts the frame animation and the playing label.
                                isTopTenPlaying = true;
                                playBackgroundImage.clearAnimation();
                                AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(
                                        R.drawable.oralbfkdt);
                                playBackgroundImage.setBackgroundDrawable(animation);
                                animation.start();
                                playText.setText("播放中");
                            }


                            // Every status update stores the model it received, so the next click
                            // while playing reruns the callback on that model.
                            playLayout.setTag(topTenPlayModel);
                            return null;
                        }
                    };
                    model.setPlayCallback(playCallback);
                    // A separate helper is created here, not the almeVioHelper field.
                    AlmeVioHelper almeVioHelper = new AlmeVioHelper(SpeakingDetailActivity.this, true,
                            SpeakingDetailActivity.this);
                    almeVioHelper.playTopten(oralId);
                    playLayout.setTag(model);
                } else {
                    // A tag that is not a TopTenPlayModel is replaced by an empty model.
                    Object cacheModel = playLayout.getTag();
                    TopTenPlayModel cache = null;
                    try {
                        cache = (TopTenPlayModel) cacheModel;
                    } catch (Exception e) {
                        cache = new TopTenPlayModel();
                    }
                    cache.getPlayCallback().call(cache);
                }
            }
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(avatarLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // An id of 0 means there is no user page to open.
                if (toptenDetail.getYwUserId() == 0) {
                    return;
                }
                MyDataActivity2_.intent(context).userYiWanId(toptenDetail.getYwUserId()).start();
            }
        });

        com.jakewharton.rxbinding2.view.RxView.clicks(likeLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (isPraised) {
                    Toast.makeText(SpeakingDetailActivity.this, "您已经点过啦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count is raised locally before the request is sent, so "12" becomes "13".
                // isPraised is set only when onPraiseCountLoaded runs, not here.
                praiseClickText.setText("");
                praiseClickText.clearAnimation();
                zanText.clearAnimation();
                zanText.setText((Integer.valueOf(zanText.getText().toString()) + 1) + "");
                zanText.setTextColor(Color
                        .parseColor("#ff176394"));
                AlmeVioHelper almeVioHelper = new AlmeVioHelper(SpeakingDetailActivity.this, true,
                        SpeakingDetailActivity.this);
                almeVioHelper.praise(oralId);

            }
        });
    }

    /**
     * 停止并释放正在使用的media
     */
    final void releaseMediaPlayer() {
        // AudioPlayer.mediaPlayer is a static shared player. It is stopped only if it is playing,
        // released in either case and then set to null, so the next play click takes the
        // fresh-start branch. IllegalArgumentException and IllegalStateException from the player
        // are ignored.
        try {
            if (AudioPlayer.mediaPlayer != null) {
                if (AudioPlayer.mediaPlayer.isPlaying()) {
                    AudioPlayer.mediaPlayer.stop();
                    AudioPlayer.mediaPlayer.release();
                    AudioPlayer.mediaPlayer = null;

                } else {
                    AudioPlayer.mediaPlayer.release();
                    AudioPlayer.mediaPlayer = null;
                }
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        }
    }

    private void bindOralDetail() {
        // The theme image is requested at the size of its layout params, with an empty
        // postprocessor.
        if (StringUtils.isEmpty(oralDetail.getThemeImg()) == false) {
            ImageLoader.loadWithOptions(
                    context,
                    themeImage,
                    ImageLoader.parseUri(oralDetail.getThemeImg()),
                    themeImage.getLayoutParams().width,
                    themeImage.getLayoutParams().height,
                    null,
                    null,
                    false,
                    0, 0, 0, com.facebook.drawee.d.r.b_2.g_3, new BasePostprocessor() {


                        @Override
                        public void process(Bitmap bitmap) {
                        }
                    });
        }
        if (StringUtils.isEmpty(oralDetail.getTitle()) == false) {
            titleText.setText(oralDetail.getTitle());
        }
        if (StringUtils.isEmpty(oralDetail.getReference()) == false) {
            referenceText.setText("" + oralDetail.getReference() + "");
        }
        if (StringUtils.isEmpty(oralDetail.getAuthor()) == false) {
            authorText.setText(oralDetail.getAuthor());
        }

        if (StringUtils.isEmpty(oralDetail.getAuthor()) == false) {
            authorText.setText(oralDetail.getAuthor());
        }

        // A zero length leaves the label and the bar untouched, but progressMax and
        // remainingSeconds below are still set, to 0.
        if (oralDetail.getAudioSecond() != 0) {
            timeText.setText(oralDetail.getAudioSecond() + "");
            progressBar.setMax(oralDetail.getAudioSecond() * 10);
            progressBar.setProgress(oralDetail.getAudioSecond() * 10);
        }
        progressMax = oralDetail.getAudioSecond() * 10;
        remainingSeconds = oralDetail.getAudioSecond();

        // Without an audio URL the play button gets no listener.
        if (StringUtils.isEmpty(oralDetail.getAudio()) == false) {
            com.jakewharton.rxbinding2.view.RxView.clicks(playImage).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    if (!isPlaying) {
                        // A player still held here, for instance one paused by pausePlayback, is
                        // started again from its position without resetting the counters.
                        if (AudioPlayer.mediaPlayer != null) {
                            isPlaying = true;
                            AudioPlayer.mediaPlayer.start();
                            AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(
                                    R.drawable.oralbfkdt);
                            playImage.setBackgroundDrawable(animation);
                            animation.start();
                            EventBus.getDefault().post(new EvaluateStartEvent());
                        } else {
                            // Fresh start: the counters are reset to the full length, so 8 seconds
                            // gives progressMax 80 and remainingSeconds 8, and AudioPlayer.play is
                            // given this activity's handler.
                            isPlaying = true;
                            elapsedTicks = 0;
                            progressMax = oralDetail.getAudioSecond() * 10;
                            remainingSeconds = oralDetail.getAudioSecond();
                            playImage.clearAnimation();
                            AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(
                                    R.drawable.oralbfkdt);
                            playImage.setBackgroundDrawable(animation);
                            animation.start();
                            AudioPlayer.play(oralDetail.getAudio(), true, handler, true);
                            EventBus.getDefault().post(new EvaluateStartEvent());
                        }
                    } else {
                        pausePlayback();
                    }
                }
            });
        }

        com.jakewharton.rxbinding2.view.RxView.clicks(toBigBangText).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Closes the analysis panel directly, without the hide animation.
                analysisLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new EvaluateStartEvent());
            }
        });
    }

    /**
     * Pauses rather than releases, so AudioPlayer.mediaPlayer stays set and the next click
     * resumes. Removing pending messages freezes the countdown where it is. This also runs for
     * every EvaluateStartEvent.
     */
    final void pausePlayback() {
        isPlaying = false;
        if (AudioPlayer.mediaPlayer != null && AudioPlayer.mediaPlayer.isPlaying()) {
            AudioPlayer.mediaPlayer.pause();
        }
        playImage.clearAnimation();
        playImage.setBackgroundResource(R.drawable.bofang);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Message 0 is ignored and message 1 is one playback tick. When elapsedTicks reaches
     * progressMax, for example after 80 ticks of an 8-second clip, the shared player is released
     * and the label, bar and icon go back to their start state.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    elapsedTicks++;
                    refreshProgress();
                    if (elapsedTicks == progressMax) {
                        if (AudioPlayer.mediaPlayer != null) {
                            AudioPlayer.mediaPlayer.stop();
                            AudioPlayer.mediaPlayer.release();
                            AudioPlayer.mediaPlayer = null;
                        }
                        elapsedTicks = 0;
                        timeText.setText(oralDetail.getAudioSecond() + "");
                        progressBar.setProgress(progressMax);
                        playImage.clearAnimation();
                        playImage.setBackgroundResource(R.drawable.bofang);
                        isPlaying = false;
                    }
                    break;

            }
        }
    };

    /**
     * Keeps showPingCeResult from adding a second evaluation fragment while no records exist;
     * reset in initViews.
     */
    private boolean isPingCeAdded = false;// 默认未加载过PingCeFragment_

    /**
     * 去加载评测记录/空状态，继续页面
     */
    private void loadUploadRecords() {
        // Uses the current user id from UserManager rather than the userId field.
        Call<BaseModle<List<UploadAlmeVioRecordResult>>> postCommentsByScore = ApiClient.getAlmeVioApi().getUploadRecords(oralId, UserManager.getInstance().getUserId(true));
        postCommentsByScore.enqueue(new Callback<BaseModle<List<UploadAlmeVioRecordResult>>>() {

            @Override
            public void onResponse(Call<BaseModle<List<UploadAlmeVioRecordResult>>> call, Response<BaseModle<List<UploadAlmeVioRecordResult>>> response) {
                // Callbacks that arrive after the activity has begun finishing are ignored.
                if (isFinishing() == false) {
                    if (response.isSuccessful()) {
                        // Each server record is saved into PingCeRecordDao. A saved record without
                        // a save path gets one from almeVioHelper.getRecordPath, built from its
                        // create time and spoken id, and is then updated.
                        List<UploadAlmeVioRecordResult> records = response.body().getResInfo();
                        if (records != null) {
                            for (UploadAlmeVioRecordResult uploadAlmeVioRecordResult : records) {
                                AlmeVioPingCeJiLu p = PingCeRecordDao.saveResult(uploadAlmeVioRecordResult);
                                if (p != null) {
                                    if (p.getSavePath() == null) {
                                        String filePath = almeVioHelper.getRecordPath(
                                                uploadAlmeVioRecordResult.getCreateTime(),
                                                uploadAlmeVioRecordResult.getSpokenId());
                                        p.setSavePath(filePath);
                                        PingCeRecordDao.update(p);
                                    }
                                }
                            }
                        }
                    }

                    // Runs after a non-successful response too, so the bottom area is chosen from
                    // whatever is stored locally.
                    showPingCeResult();
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<UploadAlmeVioRecordResult>>> call, Throwable t) {
                if (isFinishing() == false) {
                    analysisLayout.setVisibility(View.GONE);
                    showPingCeResult();
                }
            }
        });
        // The call is handed to addCall from BaseActivity.
        addCall(postCommentsByScore);
    }

    final void showPingCeResult() {
        // Both branches use the detail's English and Chinese texts, so nothing is shown until the
        // detail exists.
        if (oralDetail == null) {
            return;
        }
        List<AlmeVioPingCeJiLu> records = PingCeRecordDao.queryByOralId(oralId);
        if (records != null && records.size() > 0) {
            // A pager that already has a parent was set up before, so this branch runs only once;
            // any attached evaluation fragment is removed first.
            if (viewPager.getParent() == null) {
                if (pingCeFragent != null) {
                    if (pingCeFragent.isAdded()) {
                        manager.beginTransaction()
                                .remove(pingCeFragent).commitAllowingStateLoss();
                    }
                }
                pingCeLayout.addView(viewPager);
                resultAdapter = new PingCeResultAdapter(manager, records, oralId,
                        oralDetail.getEnglish(), oralDetail.getChinese());
                viewPager.setAdapter(resultAdapter);
                // Tab ids follow getTabId. Three records give tabs 1430, 1431 and 1432 plus the
                // extra tab 1435 with its own drawable, and then tab 1432 and page 2 are selected.
                for (int i = 0; i < records.size(); i++) {
                    RadioButton rb2 = createTabButton(i);
                    resultRadioGroup.addView(rb2);
                }

                RadioButton rb2 = createTabButtonWithDrawable(5, R.drawable.cet_almevio_pingce_rb_2);
                resultRadioGroup.addView(rb2);
                resultRadioGroup.check(getTabId(records.size() - 1));
                viewPager.setCurrentItem(records.size() - 1);
                // When the adapter reports six pages, a Runnable that refreshes the page at index
                // 4 is passed together with 500 to h.a.
                if (resultAdapter.getCount() == 6) {// 记录已满时，延迟刷新第5页的评测结果
                    com.b.a.a.a_2 h = new com.b.a.a.a_2();
                    h.a(new Runnable() {

                        @Override
                        public void run() {
                            showResultFragment(4);
                        }
                    }, 500);
                }
            }
        } else {
            // With no records, the evaluation fragment is added once, under the class-name tag
            // that initViews looks up; commitAllowingStateLoss lets the commit go through even
            // after the state was saved.
            if (isPingCeAdded == false) {
                pingCeFragent = new PingCeFragent_();
                Bundle bundle = new Bundle();
                bundle.putInt("", oralId);
                bundle.putString("",
                        oralDetail.getEnglish());
                bundle.putString("",
                        oralDetail.getChinese());
                pingCeFragent.setArguments(bundle);
                manager.beginTransaction()
                        .add(R.id.speak_detail_ceping_layout, pingCeFragent
                                , PingCeFragent_.class.getName()).commitAllowingStateLoss();
                isPingCeAdded = true;
            }
        }
    }

    @Override
    public void onRetry() {
        // Retry only shows the loading state here.
        showLoading();
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onLoadError(Throwable e, int api_network) {// 当oralDetail获取失败之时，从缓存中获取
        // Both caches are tried, and the code selects the error text when the detail cache is
        // empty.
        loadOralDetailFromCache(api_network);
        loadToptenFromCache();
    }

    @Subscribe
    public void onEvent(PingCeFinishEvent event) {// 当评测成功之后，重设button
        // The evaluation fragment is removed if it is attached, and the pager is attached if it
        // has no parent, so the results take the fragment's place.
        if (pingCeFragent != null && pingCeFragent.isAdded()) {
            Log.e(SpeakingDetailActivity.class.getSimpleName(), "pingCeFragent.isAdded");
            manager.beginTransaction().remove(pingCeFragent).commitAllowingStateLoss();
        } else {
            Log.e(SpeakingDetailActivity.class.getSimpleName(), "pingCeFragent is not Added");
        }

        if (viewPager.getParent() == null) {
            pingCeLayout.addView(viewPager);
        }

        // The record is built from the event, including the total score and the word scores of the
        // first sentence, and then saved; the saved instance is the one the adapter gets.
        AlmeVioPingCeJiLu p = new AlmeVioPingCeJiLu();
        p.setSavePath(event.getRecordFilePath());
        p.setUserId(UserManager.getInstance().getUserId(true));
        p.setAudioSecond(event.getAudioSecond());
        p.setScore(event.getAlmeVioXunFeiDiscernRes()
                .getTotal_score_100());
        p.setSpokenId(event.getSpokenId());
        p.setWrongWords(event
                .getAlmeVioXunFeiDiscernRes().sentences.get(0)
                .getEveryOneWordsScore());
        p = PingCeRecordDao.save(p);

        // With an existing adapter the record is appended. If no tab has id 1430, for instance
        // after LastPageEvent dropped the first tab, a 1430 tab is put at the front. Otherwise the
        // tab for count - 1 goes just before the trailing extra tab, so with 2 records the new
        // 1432 tab lands between 1431 and 1435.
        if (resultAdapter != null) {
            resultAdapter.addRecord(p);
            int count = resultAdapter.getRecords().size();
            RadioButton rb2 = createTabButton(count - 1);
            boolean iscount0 = false;
            for (int i = 0; i < resultRadioGroup.getChildCount(); i++) {
                if (resultRadioGroup.getChildAt(i).getId() == getTabId(0)) {
                    iscount0 = true;
                    break;
                }
            }
            if (iscount0 == false) {
                RadioButton rb = createTabButton(0);
                resultRadioGroup.addView(rb, 0);
            } else {
                resultRadioGroup.addView(rb2, resultRadioGroup.getChildCount() - 1);
            }

            // Reaching five records shows the guide dialog.
            if (count == 5) {
                showGuideDialog();
            }
            viewPager.setCurrentItem(count - 1);
            resultRadioGroup.check(getTabId(count - 1));

        } else {
            // No pager content yet: a one-record adapter is set, with tab 1430 and the extra tab
            // 1435, and 1430 is checked.
            resultAdapter = new PingCeResultAdapter(manager, p, oralId, oralDetail.getEnglish(),
                    oralDetail.getChinese());
            viewPager.setAdapter(resultAdapter);

            RadioButton rb = createTabButton(0);
            resultRadioGroup.addView(rb);

            RadioButton rb2 = createTabButtonWithDrawable(5, R.drawable.cet_almevio_pingce_rb_2);
            resultRadioGroup.addView(rb2);
            resultRadioGroup.check(getTabId(0));
        }

        // Posts a RefreshInfo carrying the card id and the fragmentIndex from the intent.
        RefreshInfo refreshInfo = new RefreshInfo();
        refreshInfo.cardIdinfo = oralDetail.getCardId();
        refreshInfo.fragementindexinfo = fragmentIndex;
        EventBus.getDefault().post(refreshInfo);
    }

    /**
     * 记录满5条时移除第一条，并切换到最后一页
     */
    @Subscribe
    public void onEvent(LastPageEvent event) {
        // Needs resultAdapter to exist. With 5 records, the first record and the first tab are
        // dropped; the pager then moves to page count, which is 5 in that case, and the extra tab
        // 1435 is checked.
        int count = resultAdapter.getRecords().size();
        if (count == 5) {
            resultAdapter.removeFirst();
            resultRadioGroup.removeViewAt(0);
        }

        viewPager.setCurrentItem(count);
        resultRadioGroup.check(getTabId(5));
    }

    @Subscribe
    public void onEvent(RefreshResultEvent event) {
        // Same request as refreshPingCe.
        resultHelper = new ResultHelper(SpeakingDetailActivity.this, true, this);
        resultHelper.request(oralId, userId, this);
    }

    /**
     * 重新登录之后，重新刷新评测记录列表
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // The userId field is refreshed for later ResultHelper requests, and the records are
        // reloaded.
        userId = UserManager.getInstance().getUserId(true);
        showLoading();
        loadUploadRecords();
    }

    /**
     * @param event 在底部评测的时候操作,停止播放
     */
    @Subscribe
    public void onEvent(EvaluateStartEvent event) {
        // Any poster of this event, including this activity's own click handlers, pauses the
        // reference audio.
        pausePlayback();
    }


    @Subscribe
    public void onEvent(AlmeVioPageEvent event){
    }

    @Subscribe
    public void onEvent(RecordStateEvent event) {
        if (event.isRecording()) {
        }
    }

    private RadioButton createTabButton(int i) {
        return createTabButtonWithDrawable(i, R.drawable.cet_almevio_pingce_rb);
    }

    private RadioButton createTabButtonWithDrawable(int i, int drawableId) {
        RadioButton rb = new RadioButton(context);
        // Ids are 1430 + i, the same offset getTabId uses; index 5 marks the extra trailing tab.
        // Each button is a 14 dp square.
        rb.setId(1430 + i);
        rb.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dip2px(
                context.getApplicationContext(), 14), DensityUtils.dip2px(
                context.getApplicationContext(), 14)));
        rb.setButtonDrawable(drawableId);
        return rb;
    }

    /**
     * Must match the 1430 used in createTabButtonWithDrawable, or getTabId would check ids that no
     * tab carries.
     */
    private final int ID_OFFSET = 1430;

    final int getTabId(int index) {
        return ID_OFFSET + index;
    }

    /**
     * 当点击顶部标签或者移动到对应的界面的时候，显示对应的评测结论界面
     */
    final void showResultFragment(int index) {
        // Looks up the fragment for that page through FragmentUtils. Only a PingCeResultFragment
        // is asked to refreshResult, and a null result does nothing.
        Object object = FragmentUtils.getFragment(resultAdapter, viewPager, index);
        if (object != null) {
            if (object instanceof PingCeResultFragment) {
                PingCeResultFragment f = (PingCeResultFragment) object;
                f.refreshResult();
            }
        }
    }


}
