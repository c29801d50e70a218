/*
 * Runs the vocabulary home screen. It fills the counters, the progress bar and the smart-review
 * card from the local word and user databases, and sends taps on each card to the challenge,
 * review, new-word, wrong-word or vocabulary screens. refreshZnState works out reviewType,
 * reviewCount and titleText, which onClick and refreshCounts later read, and the three are worked
 * out again in initViews, onResume and when the fragment is shown again. The speech archive goes
 * through one reusable dialog: requestSpeechDownload asks the server, a tap on the begin button
 * downloads the zip, updateDownloadProgress draws the progress, and saveZipFile writes and unzips
 * it off the main thread while @UiThread methods switch the dialog's panels. Score upload, sync
 * and special-video items also start from here, and presenter results come back through the view
 * interfaces the class implements.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.util.TypefaceHelper;
import com.evdanix.cet.activity.words.wordlearned.presenter.SummaryPresenter;
import com.evdanix.cet.activity.words.wordlearned.view.LevelSummaryView;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.ScoreManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.StudyRecorder;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetBanners;
import com.evdanix.cet.entity.DownLoadZip;
import com.evdanix.cet.entity.Rankinfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.SpecialItemListInfo;
import com.evdanix.cet.entity.SpecialJiaoXueInfo;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.words.homePage.presenter.HomeSpecialPresenter;
import com.evdanix.cet.fragment.words.homePage.presenter.HomeStatePresenter;
import com.evdanix.cet.fragment.words.homePage.view.HomeSpecialView;
import com.evdanix.cet.fragment.words.homePage.view.HomeStateView;
import com.evdanix.cet.net.ApiClient;
import com.evdanix.cet.util.ActivityHelper;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.util.FileUtils;
import app.util2.NetworkUtils2;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.cet.view.LoadingDialog;
import com.evdanix.cet.view.Myseekbar;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.evdanix.cet.R;
import app.timer.VoicePlayer;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.evdanix.video.utils.UploadServiceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

@NBSInstrumented
@EFragment(R.layout.fragement_words_new)
public class WordsFragment extends BaseFragment implements View.OnClickListener, LevelSummaryView, HomeStateView, HomeSpecialView {

    @ViewById(R.id.ag)
    public SimpleDraweeView backgroundImage;
    /**
     * Its maximum is set in initViews to the number of WordMission rows. refreshCounts never sets
     * it below 80.
     */
    @ViewById(R.id.seekbar_wordfragement)
    RoundCornerProgressBar progressBar;
    @ViewById(R.id.iv_hearo)
    SimpleDraweeView heroImage;
    @ViewById(R.id.danci_video)
    RelativeLayout videoLayout;
    @ViewById(R.id.danci_smallprogram)
    RelativeLayout smallProgramLayout;
    @ViewById(R.id.sdv_smallprogram)
    SimpleDraweeView smallProgramImage;
    @ViewById(R.id.tv_small_program)
    TextView smallProgramTitle;
    @ViewById(R.id.tv_small_program_describe)
    TextView smallProgramDescribe;
    @ViewById(R.id.sdv_smallprogramnew)
    SimpleDraweeView smallProgramNewImage;
    @ViewById(R.id.sdv_dancivideo_logo)
    SimpleDraweeView videoLogo;
    @ViewById(R.id.sdv_dancivideo_play)
    SimpleDraweeView videoPlayImage;
    @ViewById(R.id.tv_dancivideoname)
    TextView videoNameText;
    @ViewById(R.id.rl_heorbang)
    Button heroButton;
    /**
     * One dialog holds three panels: cgtsLayout for confirmations, warningDownloadLayout for the
     * mobile-data warning and downloadDialogLayout for the download itself. Every caller makes one
     * panel visible and hides the other two before showing it.
     */
    LoadingDialog downloadDialog;
    @ViewById(R.id.relativeLayout_word_cg)
    RelativeLayout cgLayout;
    @ViewById(R.id.relativeLayout_word_zn)
    RelativeLayout znLayout;
    @ViewById(R.id.relative_words_high)
    RelativeLayout practiceLayout;
    @ViewById(R.id.text_words_zhineng)
    TextView znText;
    @ViewById(R.id.text_word_todaynum)
    TextView todayNumText;
    @ViewById(R.id.text_word_allnum)
    TextView allNumText;
    @ViewById(R.id.text_word_progress)
    TextView progressText;
    @ViewById(R.id.words_high_num)
    TextView highNumText;
    @ViewById(R.id.text_word_weeknum)
    TextView weekNumText;
    @ViewById(R.id.words_zhinneg_num)
    TextView znNumText;
    @ViewById(R.id.text_wrong_num)
    TextView wrongNumText;
    @ViewById(R.id.text_word_newnum)
    TextView newNumText;
    @ViewById(R.id.tv_beforeloading_size)
    TextView beforeSizeText;
    @ViewById(R.id.linear_newword)
    RelativeLayout newWordLayout;
    @ViewById(R.id.linear_wrongword)
    RelativeLayout wrongWordLayout;
    /**
     * The fields from here to warningNoText are looked up inside downloadDialog's content view in
     * initViews, so they are null until that method has run.
     */
    TextView beginLoadingText;
    Myseekbar loadingSeekBar;
    TextView afterLoadingText;
    TextView progressPercentText;
    TextView downloadTitleText;
    ImageView unzipAnimationView;
    AnimationDrawable unzipAnimation;
    RelativeLayout cgtsLayout;
    RelativeLayout warningDownloadLayout;
    RelativeLayout downloadDialogLayout;
    TextView zhinengTitleText;
    TextView restartText;
    TextView goonText;
    LinearLayout afterLoadingLayout;
    LinearLayout loadingLayout;
    LinearLayout beforeLoadingLayout;
    TextView warningYesText;
    TextView warningNoText;
    ConfirmDialog confirmDialog = null;
    /**
     * Created in init. syncWords calls startSync on it, so init has to run before the first
     * syncWords.
     */
    HomeStatePresenter homeStatePresenter;
    /**
     * Number of words waiting in the current review round. refreshZnState sets it, and
     * refreshCounts shows it in brackets.
     */
    long reviewCount;
    /**
     * Selects the branch the smart-review card takes in onClick. Only refreshZnState writes it,
     * and its starting value is 0.
     */
    int reviewType;
    /**
     * The running zip download. It is kept so a tap on the loading panel or a failed progress
     * update can cancel it.
     */
    Call<ResponseBody> downloadCall;
    /**
     * Called only when the wrong-word card is tapped while wrong words exist. If it is null, that
     * tap does nothing.
     */
    private WrongReviewListener listener;
    private HomeSpecialPresenter homeSpecialPresenter;
    /**
     * Read from the "itemid" argument and passed to HomeSpecialPresenter, both to build it and to
     * request items.
     */
    private int itemId;
    /**
     * Card title chosen by refreshZnState. Its callers copy it into znText again after the call.
     */
    String titleText;
    /**
     * Total archive size as text. The progress label is drawn as "<current>M/" followed by this
     * value.
     */
    String totalSize;
    /**
     * Created on first use in reportLearnedStats and then reused for later uploads.
     */
    private SummaryPresenter learnedPresenter;

    /**
     * Lets the hosting screen handle the wrong-word review. It should be set before the user can
     * tap that card.
     */
    public void setListener(WrongReviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        // Clears the per-session sync flag. Later, syncWords can start a background sync only
        // while this flag is false.
        SpUtils.putBoolean(MyApp.getInstance(), "isFinishSynchnizeThis", false);
        homeStatePresenter = new HomeStatePresenter(this, context);
        // The remote sync-state check runs only for a logged-in user. SyncCallback receives the
        // result.
        if (LoginHelper.getInstance().isLogin()) {
            ApiClient.getWordApi().getSyncState(SkuManager.getInstance().getSkuId(false), LoginHelper.getInstance().getUserId())
                    .enqueue(new SyncCallback(this, activity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so its window does not outlive the destroyed fragment.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    private void loadBanners() {
        // Requests banners for the current app type and SKU. BannerCallback handles the reply, and
        // addCall passes the call to the base fragment.
        Call<BaseModle<List<CetBanners>>> call = ApiClient.getCommonApi().getBanners(AppTypeUtils.getAppType(false), SkuManager.getInstance().getSkuId(false), 3);
        call.enqueue(new BannerCallback(this));
        addCall(call);
    }

    @AfterViews
    void initViews() {
        // getArguments() must not be null here: the fragment has to be created with a bundle that
        // holds "itemid".
        itemId = getArguments().getInt("itemid");
        // The dialog is built once and reused for every confirmation and download state. The
        // lookups below depend on its contentView already existing.
        downloadDialog = new LoadingDialog(activity, R.layout.dialog_download);
        beginLoadingText = (TextView) downloadDialog.contentView.findViewById(R.id
                .begin_loading);
        cgtsLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id
                .relative_words_cgts);
        warningDownloadLayout = (RelativeLayout) downloadDialog.contentView
                .findViewById(R.id.relative_words_warningdownload);
        downloadDialogLayout = (RelativeLayout) downloadDialog.contentView.findViewById
                (R.id
                        .relative_download_dialog);
        zhinengTitleText = (TextView) downloadDialog.contentView.findViewById(R.id
                .text_zhinnegjx_title);
        restartText = (TextView) downloadDialog.contentView.findViewById(R.id
                .tv_learn_restart);
        goonText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_learn_goon);
        loadingSeekBar = (Myseekbar) downloadDialog.contentView.findViewById(R.id
                .seekbar_loading);
        afterLoadingText = (TextView) downloadDialog.contentView.findViewById(R.id
                .after_loading);
        unzipAnimationView = (ImageView) downloadDialog.contentView.findViewById(R.id
                .animation_jieya);
        // This replaces the view injected from the fragment layout with the view of the same id
        // inside the dialog. From here on, everything in this class works on the dialog's copy.
        beforeSizeText = (TextView) downloadDialog.contentView.findViewById(R.id
                .tv_beforeloading_size);
        warningYesText = (TextView) downloadDialog.contentView.findViewById(R.id
                .tv_warninyes);
        warningNoText = (TextView) downloadDialog.contentView.findViewById(R.id
                .tv_warningno);
        // The image resource is set before getDrawable is read, so the cast gets the loading
        // animation and not an earlier drawable.
        unzipAnimationView.setImageResource(R.drawable.loadinganimation);
        unzipAnimation = (AnimationDrawable) unzipAnimationView.getDrawable();
        afterLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id
                .ll_after_loading);
        beforeLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id
                .ll_before_loading);
        progressPercentText = (TextView) downloadDialog.contentView.findViewById(R.id
                .loading_jindu);
        loadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id
                .ll_loading);
        downloadTitleText = (TextView) downloadDialog.contentView.findViewById(R.id
                .text_download_title);
        // The dialog cannot be cancelled by touching outside it or pressing back. It closes only
        // through its own buttons or the code paths that hide or dismiss it.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        cgLayout.setOnClickListener(this);
        practiceLayout.setOnClickListener(this);
        wrongWordLayout.setOnClickListener(this);
        afterLoadingText.setOnClickListener(this);
        beginLoadingText.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        newWordLayout.setOnClickListener(this);
        znLayout.setOnClickListener(this);
        warningYesText.setOnClickListener(this);
        warningNoText.setOnClickListener(this);
        // The bar's maximum is the full WordMission count. If the count query fails, the default
        // maximum stays in place.
        try {
            progressBar.setMax((int) (DbManager.getWordDb().count(Selector.from
                    (WordMission.class))));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // refreshZnState runs before refreshCounts because refreshCounts prints the reviewCount
        // that refreshZnState has just worked out.
        refreshZnState();
        znText.setText(titleText);
        refreshCounts();
        loadBanners();
        // Builds the special-item presenter with this fragment as both of its view callbacks and
        // asks it for items that belong to itemId.
        homeSpecialPresenter = new HomeSpecialPresenter(getActivity(), true,
                this, this, itemId);
        homeSpecialPresenter.requestSpecialItems(itemId, this);
        String isEnable =
                OnlineConfigManager.getInstance().getConfigParams(context, "isenableshowsmallprogram");
        // Only the exact value "true" shows the mini-program card. Any other non-empty value hides
        // it, and an empty or missing value leaves the layout's own visibility unchanged.
        if (!StringUtils2.isEmpty(isEnable)) {
            if ("true".equals(isEnable)) {
                smallProgramLayout.setVisibility(View.VISIBLE);
                smallProgramImage.setVisibility(View.VISIBLE);
                smallProgramTitle.setVisibility(View.VISIBLE);
                smallProgramDescribe.setVisibility(View.VISIBLE);
                smallProgramNewImage.setVisibility(View.VISIBLE);
            } else {
                smallProgramLayout.setVisibility(View.GONE);
                smallProgramImage.setVisibility(View.GONE);
                smallProgramTitle.setVisibility(View.GONE);
                smallProgramDescribe.setVisibility(View.GONE);
                smallProgramNewImage.setVisibility(View.GONE);
            }
        }
        // throttleFirst lets the first tap through and drops any more taps in the next 1.5
        // seconds, so a quick double tap cannot open the target twice.
        RxView.clicks(smallProgramLayout).throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new SmallProgramClickHandler(this));
    }

    @Override
    public void onDestroyView() {
        Log.d("aaaaaaaaaaa", "onDestroyView");
        super.onDestroyView();

        Log.d("aaaaaaaaaaa", "onDestroyView2");
    }

    /**
     * One listener serves both the fragment's cards and the dialog's buttons, and the view id
     * picks the branch. Every exit path has to call onClickEventExit; the early returns below do
     * this themselves before they return.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Confirms the mobile-data warning and goes on to request the archive.
        if (view.getId() == R.id.tv_warninyes) {
            requestSpeechDownload();
        } else if (view.getId() == R.id.tv_warningno) {
            downloadDialog.dismiss();
            ActivityHelper.getInstance().openVocabulary(activity);
            LivingJumpAppUtils.shutLivingActivity();
        } else if (view.getId() == R.id.relative_words_high) {
            if (ActivityHelper.checkLogin(activity, true, "r_gpchzc_tikuregister")) {
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
                LivingJumpAppUtils.shutLivingActivity();
                ActivityHelper.openChallenge(context, true);
            }
        } else if (view.getId() == R.id.img_action_words_cihui) {
            MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"cihuibiao_", String.valueOf(SkuManager.getInstance().getSkuId(false))}));
            if (ActivityHelper.checkLogin(activity, true, "r_tikuscbzc_tikuregister")) {
                // listFiles returns null when the folder is missing. If the mp3 folder already
                // holds any file, the download step is skipped and the vocabulary screen opens
                // straight away.
                File[] subFile = new File(FileUtils.getRootPath() + "speechAll/mp3/").listFiles();
                if (subFile != null && subFile.length > 0) {
                    LivingJumpAppUtils.shutLivingActivity();
                    ActivityHelper.getInstance().openVocabulary(activity);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Compares the day of the last "downloadSpeech" timestamp with today's day, both
                // formatted by DateUtils. The download check runs only when they differ, so on the
                // same day the vocabulary screen opens without asking again.
                String downloadDate = DateUtils.formatDate(SpUtils.getLong(context,
                        "downloadSpeech", 0L));
                String currentDate = DateUtils.formatDate(System.currentTimeMillis());
                if (!downloadDate.equals(currentDate)) {
                    checkAndDownload();
                } else {
                    LivingJumpAppUtils.shutLivingActivity();
                    ActivityHelper.getInstance().openVocabulary(activity);
                }
            }
        } else if (view.getId() == R.id.begin_loading) {
            MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"cihuibiaolxlj_",
                    String.valueOf(SkuManager.getInstance().getSkuId(false))}));
            DownLoadZip downLoadZip = null;
            // A failed lookup is ignored and leaves downLoadZip null, so it takes the same path as
            // when no archive record exists.
            try {
                downLoadZip = DbManager.getUserDb().findFirst(DownLoadZip.class);
            } catch (DbException e) {
            }
            if (downLoadZip == null) {
                LivingJumpAppUtils.shutLivingActivity();
                ActivityHelper.getInstance().openVocabulary(activity);
                downloadDialog.hide();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The dialog switches to the downloading panel first. Then the old speechAll folder is
            // deleted, so the new words.zip is written into an empty folder.
            showDownloadingState();
            FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
            // The download API is built with a ZipProgressListener, so progress updates reach
            // updateDownloadProgress while ZipDownloadCallback handles the finished response.
            downloadCall = ApiClient.getDownloadApi(new ZipProgressListener(this)).download
                    (downLoadZip.getZipUrl());
            downloadCall.enqueue(new ZipDownloadCallback(this));
            addCall(downloadCall);
        } else if (view.getId() == R.id.after_loading) {
            MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"cihuibiaolxsh_",
                    String.valueOf(SkuManager.getInstance().getSkuId(false))}));
            LivingJumpAppUtils.shutLivingActivity();
            ActivityHelper.getInstance().openVocabulary(activity);
            downloadDialog.hide();
        } else if (view.getId() == R.id.ll_loading) {
            // Tapping the loading panel stops the download, deletes the part already written and
            // opens the vocabulary screen without audio.
            if (downloadCall != null && !downloadCall.isCanceled()) {
                downloadCall.cancel();
            }
            FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
            downloadDialog.hide();
            LivingJumpAppUtils.shutLivingActivity();
            ActivityHelper.getInstance().openVocabulary(activity);
        } else if (view.getId() == R.id.relativeLayout_word_cg) {
            MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"chuangguanbdc_",
                    String.valueOf(SkuManager.getInstance().getSkuId(false))}));
            if (ActivityHelper.checkLogin(activity, true, "r_cgbsczc_tikuregister")) {
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
                LivingJumpAppUtils.shutLivingActivity();
                ActivityHelper.openChallenge(context, false);
            }
        } else if (view.getId() == R.id.relativeLayout_word_zn) {
            MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"zhinengfx_",
                    String.valueOf(SkuManager.getInstance().getSkuId(false))}));
            if (ActivityHelper.isLogin(activity, true)) {
                // Review rounds 0, 1 and 2 each open the review screen with the matching
                // ReviewType. 3 only shows a toast, and 4 and 5 reuse the dialog as a prompt.
                if (reviewType == 0) {
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null
                            && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    LivingJumpAppUtils.shutLivingActivity();
                    ActivityHelper.openReview(context, TestPaperEnum.ReviewType.zero);
                } else if (reviewType == 1) {
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null
                            && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    LivingJumpAppUtils.shutLivingActivity();
                    ActivityHelper.openReview(context, TestPaperEnum.ReviewType.first);
                } else if (reviewType == 2) {
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null
                            && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    LivingJumpAppUtils.shutLivingActivity();
                    ActivityHelper.openReview(context, TestPaperEnum.ReviewType.second);
                } else if (reviewType == 3) {
                    showToastResource(R.string.word_zhineng_alllearn);
                } else if (reviewType == 4) {
                    // The same two text views act as buttons for every prompt, so each branch sets
                    // its own text and listeners just before it shows the dialog. Calling
                    // setOnClickListener replaces whatever listener an earlier prompt left.
                    cgtsLayout.setVisibility(View.VISIBLE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    zhinengTitleText.setText(R.string.word_zn_remind_learn);
                    restartText.setText(R.string.word_startcg);
                    goonText.setText(R.string.word_nogo);
                    downloadDialog.show();
                    restartText.setOnClickListener(new ResetLearnListener(this));
                    goonText.setOnClickListener(new LaterLearnListener(this));
                } else if (reviewType == 5) {
                    cgtsLayout.setVisibility(View.VISIBLE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    zhinengTitleText.setText(R.string.word_zn_remind_learn_yet);
                    restartText.setText(R.string.word_startcg);
                    goonText.setText(R.string.word_nogo);
                    downloadDialog.show();
                    restartText.setOnClickListener(new ResetYetListener(this));
                    goonText.setOnClickListener(new LaterYetListener(this));
                }
            }
        } else if (view.getId() == R.id.linear_wrongword) {
            MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"cuocifx_",
                    String.valueOf(SkuManager.getInstance().getSkuId(false))}));
            if (ActivityHelper.checkLogin(activity, true, "r_ccbzc_tikuregister")) {
                // With no wrong words the dialog shows a prompt. Otherwise the hosting screen gets
                // the request through the listener.
                if (WordRecordManager.getInstance().getWrongCount() == 0) {
                    cgtsLayout.setVisibility(View.VISIBLE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    zhinengTitleText.setText(R.string.word_nowrong);
                    restartText.setText(R.string.word_startcg);
                    goonText.setText(R.string.word_nogo);
                    downloadDialog.show();
                    restartText.setOnClickListener(new WrongResetListener(this));
                    goonText.setOnClickListener(new WrongLaterListener(this));
                } else {
                    if (listener != null) {
                        LivingJumpAppUtils.shutLivingActivity();
                        listener.onWrongReviewRequested();
                    }
                }
            }
        } else if (view.getId() == R.id.linear_newword) {
            if (ActivityHelper.checkLogin(activity, true, "r_scbzc_tikuregister")) {
                // With no new words the dialog shows a prompt. Otherwise the audio is paused and
                // the new-words screen opens.
                if (WordRecordManager.getInstance().getNewCount() == 0) {
                    cgtsLayout.setVisibility(View.VISIBLE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    zhinengTitleText.setText(R.string.word_all_newnoyet);
                    restartText.setText(R.string.word_startcg);
                    goonText.setText(R.string.word_nostudy);
                    downloadDialog.show();
                    restartText.setOnClickListener(new NewResetListener(this));
                    goonText.setOnClickListener(new NewLaterListener(this));
                } else {
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    LivingJumpAppUtils.shutLivingActivity();
                    ActivityHelper.getInstance().openNewWords(activity);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * AndroidAnnotations posts this to the UI thread 10 seconds after the call. saveZipFile calls
     * it after unzipping, so the unzip animation keeps running for those 10 seconds before the
     * vocabulary screen opens and the dialog hides.
     */
    @UiThread(delay = 10000)
    void dismissDownloadDialogDelayed() {
        unzipAnimationView.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        downloadTitleText.setVisibility(View.GONE);
        unzipAnimation.stop();
        LivingJumpAppUtils.shutLivingActivity();
        ActivityHelper.getInstance().openVocabulary(activity);
        downloadDialog.hide();
    }

    @Background
    void saveZipFile(Response<ResponseBody> response) {
        try {
            // The body is streamed to the file in 1024-byte chunks rather than read into memory
            // whole.
            InputStream is = response.body().byteStream();
            File file = new File(FileUtils.getRootPath() + "speechAll/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The archive is written to speechAll/words.zip under FileUtils' root path. The unzip
            // call below reads this same path.
            File fileOut = new File(file, "words.zip");
            FileOutputStream fos = new FileOutputStream(fileOut);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();
            bis.close();
            is.close();
            // This posts the switch to the unzip panel on the UI thread. The unzip below then runs
            // at once on this background thread without waiting for that switch.
            onDownloadFinished();
            // Unpacks the archive for the current SKU into speechAll/. The vocabulary branch of
            // onClick later checks for files under speechAll/mp3/.
            FileUtils.unzip(FileUtils.getRootPath() + "speechAll/words.zip", SkuManager.getInstance().getSkuId(false), "speechAll/");
            // If any step above throws IOException, control goes to the catch, so neither the
            // unzip nor this delayed close runs and the dialog keeps its current panel.
            dismissDownloadDialogDelayed();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success toast and swaps the progress widgets for the unzip title, the unzip layout
     * and the started frame animation.
     */
    @UiThread(delay = 1)
    void onDownloadFinished() {

        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
        unzipAnimationView.setVisibility(View.VISIBLE);
        afterLoadingLayout.setVisibility(View.VISIBLE);
        downloadTitleText.setText(activity.getString(R.string.word_jieya));
        downloadTitleText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        progressPercentText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.GONE);
        beforeSizeText.setVisibility(View.GONE);
        unzipAnimation.start();
    }

    /**
     * Draws download progress from byte counts. beforeSizeText is null until initViews has run, so
     * updates that arrive before then are dropped.
     */
    @UiThread(delay = 1)
    void updateDownloadProgress(long totalBytes, long currentBytes) {
        if (beforeSizeText != null) {
            try {
                downloadTitleText.setText(activity.getString(R.string.word_downloading));
                // The label uses whole millions of bytes. For example, 5,300,000 bytes gives 5, so
                // the text reads "5M/" followed by totalSize.
                int currentM = (int) currentBytes / 1000000;
                int sumM = (int) totalBytes / 1000000;
                // throws ArithmeticException while the total size is still 0
                double progressPercent = Math.round(currentBytes * 100 / totalBytes);
                // Worked case: 5,300,000 of 20,000,000 bytes gives 530,000,000 / 20,000,000 = 26
                // in long division, so the seek bar is set to 26.
                loadingSeekBar.setProgress((int) (progressPercent));
                progressPercentText.setText(currentM + "M/" + totalSize);
                beforeSizeText.setVisibility(View.GONE);
                loadingSeekBar.setVisibility(View.VISIBLE);
                progressPercentText.setVisibility(View.VISIBLE);
                unzipAnimationView.setVisibility(View.GONE);
                afterLoadingLayout.setVisibility(View.GONE);
                beforeLoadingLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } catch (ArithmeticException e) {
                if (downloadCall != null) {
                    downloadCall.cancel();
                }
                FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
                downloadDialog.hide();
            }
        }
    }

    /**
     * Asks the word API about the speech archive for the current SKU. ValidateCallback handles
     * what comes back.
     */
    void requestSpeechDownload() {
        ApiClient.getWordApi().getSpeechZip(SkuManager.getInstance().getSkuId(false)).enqueue(new ValidateCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        com.tencent.mars.xlog.Log.d(WordsFragment.class.getSimpleName(), "onResume");
        // This runs in the same order as onHiddenChanged: upload the score, work out the review
        // state, set the title, fill the counters, then check sync.
        reportLearnedStats();
        refreshZnState();
        znText.setText(titleText);
        refreshCounts();
        syncWords();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is switched with show and hide gets this callback instead of onResume,
        // so the refresh from onResume is repeated here whenever it becomes visible.
        if (!hidden) {
            reportLearnedStats();
            refreshZnState();
            znText.setText(titleText);
            refreshCounts();
            syncWords();
        }
    }

    private void reportLearnedStats() {
        // Nothing is uploaded while the score is 0. onLoadSuccess clears the score after an upload
        // succeeds.
        if (ScoreManager.getInstance().getScore() > 0) {
            UserOtherInformation userOtherInformation = null;
            // The stored user info is JSON kept under a key that ends with the user id. An empty
            // value leaves userOtherInformation null.
            String wInfo = SpUtils.getString(getActivity(), "userotherinformation" + LoginHelper.getInstance().getUserId(), "");
            if (!StringUtils2.isEmpty(wInfo)) {
                JSONObject json = JSONObject.parseObject(wInfo);
                userOtherInformation = JSONObject.toJavaObject(json, UserOtherInformation.class);
            }
            Map<String, String> rowsViews = null;
            // The upload map carries sku, uId, sId and scores, all as strings. Without stored user
            // info the method shows a login toast instead of uploading.
            if (userOtherInformation != null) {
                rowsViews = new HashMap<String, String>();
                rowsViews.put("sku", "" + SkuManager.getInstance().getSkuId(false));
                rowsViews.put("uId", "" + LoginHelper.getInstance().getUserId());
                if (userOtherInformation != null) {
                    rowsViews.put("sId", "" + userOtherInformation.getSchoolId());
                }
                rowsViews.put("scores", "" + ScoreManager.getInstance().getScore());
                if (learnedPresenter == null) {
                    learnedPresenter = new SummaryPresenter(this, activity);
                }
                learnedPresenter.uploadScores(rowsViews);
            } else {
                showToast4("请登录");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the sync screen launched by syncWords with 10108 comes back with 10109, the hosting
        // activity is finished.
        if (requestCode == 10108
                && resultCode == 10109) {
            FragmentActivity ac = getActivity();
            if (ac != null)
                ac.finish();
        }
    }

    public void syncWords() {
        boolean isFinish = SpUtils.getBoolean(context, "isFinishSynchnize", false);
        // The background sync runs when the full sync has finished or nobody is logged in. It also
        // needs needSync to be true and the per-session flag cleared by init to still be false.
        if (isFinish || !LoginHelper.getInstance().isLogin()) {
            if (ActivityHelper.needSync() && !SpUtils.getBoolean(context, "isFinishSynchnizeThis", false)) {
                homeStatePresenter.startSync(null);
            }
        } else {
            // A logged-in user without a finished full sync is sent to the sync screen. Its result
            // comes back in onActivityResult.
            Intent intent = ActivityHelper.getSyncIntent(activity, false);
            startActivityForResult(intent, 10108);
        }
    }

    public void refreshCounts() {
        // The today and week counts are read for the current SKU and drawn with the shared
        // typeface.
        todayNumText.setText("" + WordRecordManager.getInstance().getTodayCount(
                SkuManager.getInstance().getSkuId(false)));
        todayNumText.setTypeface(TypefaceHelper.getInstance().getTypeface());
        weekNumText.setText("" + WordRecordManager.getInstance().getWeekCount(
                SkuManager.getInstance().getSkuId(false)));
        weekNumText.setTypeface(TypefaceHelper.getInstance().getTypeface());
        try {
            long count = DbManager.getWordDb().count
                    (WordMission.class);
            long progress = WordRecordManager.getInstance().getLearnedCount(
                    SkuManager.getInstance().getSkuId(false));
            // This prints the reviewCount left by the last refreshZnState in brackets, over the
            // plain number that refreshZnState itself wrote.
            znNumText.setText("[" + reviewCount + "]");
            progressText.setText("" + progress);
            progressText.setTypeface(TypefaceHelper.getInstance().getTypeface());
            allNumText.setText("/" + count);
            allNumText.setTypeface(TypefaceHelper.getInstance().getTypeface());
            // Below 80 learned words the bar is held at 80. For example, 12 learned words draws as
            // 80, and 150 draws as 150 against the WordMission maximum.
            if (progress < 80) {
                progressBar.setProgress(80.0F);
            } else {
                // The long count is turned into an int by parsing its decimal text.
                progressBar.setProgress(Integer.parseInt("" + progress));
            }
            wrongNumText.setText("" + WordRecordManager.getInstance().getWrongCount());
            newNumText.setText("" + WordRecordManager.getInstance().getNewCount());
            // Shows high-level progress as "[learned/total]", with the total taken from the
            // WordMission rows.
            highNumText.setText("[" + StudyRecorder.getInstance().getHighLearnedCount() + "/" +
                    DbManager.getWordDb().count(WordMissionHigh.class) + "]");
            wrongNumText.setTypeface(TypefaceHelper.getInstance().getTypeface());
            newNumText.setTypeface(TypefaceHelper.getInstance().getTypeface());
            highNumText.setTypeface(TypefaceHelper.getInstance().getTypeface());
        } catch (DbException e) {
        }
        // Every refresh also asks the server for special-video items again.
        loadSpecialItems();
    }

    // reviewType: 0-2 review rounds, 3 everything reviewed, 4 nothing learned yet, 5 unlearned words left
    public void refreshZnState() {
        // A logged-out user gets the first-round title and a count of 0. reviewType keeps its
        // earlier value, and onClick checks login before it reads that value.
        if (!ActivityHelper.isLogin(activity, false)) {
            titleText = activity.getString(R.string.word_zn_first);
            reviewCount = 0;
            znText.setText(titleText);
            znNumText.setText("" + reviewCount);
            znNumText.setVisibility(View.VISIBLE);
        } else {
            try {
                // Counts this user's words for this SKU whose review_state is 3. When that equals
                // the WordMission total, every word has passed all rounds.
                long count = DbManager.getUserDb().count(Selector.from
                        (WordStateTable.class).where("review_state", "=", 3)
                        .and("userid", "=",
                                LoginHelper.getInstance().getUserId())
                        .and("skuid", "=", SkuManager
                                .getInstance().getSkuId(false)));
                if (count == DbManager.getWordDb().count
                        (WordMission.class)) {
                    titleText = activity.getString(R.string
                            .word_all_learnreview);
                    reviewType = 3;
                    reviewCount = 0;
                    znNumText.setVisibility(View.GONE);
                } else {
                    // Counts the words with any review_state other than -1. When the count is 0
                    // the user has started nothing yet.
                    long learnedCount = DbManager.getUserDb().count
                            (Selector.from(WordStateTable
                                    .class)
                                    .where("review_state", "!=", -1)
                                    .and("userid", "=", LoginHelper.getInstance().getUserId())
                                    .and("skuid", "=", SkuManager
                                            .getInstance().getSkuId(false)));
                    if (learnedCount == 0) {
                        titleText = activity.getString(R.string
                                .word_zn_first);
                        reviewType = 4;
                        reviewCount = 0;
                        znNumText.setVisibility(View.VISIBLE);
                    } else if (DbManager
                            .getUserDb()
                            .count(
                                    Selector
                                            .from(
                                                    WordStateTable
                                                            .class)
                                            .where(
                                                    "review_state",
                                                    "=",
                                                    0)
                                            .and("userid",
                                                    "=",
                                                    LoginHelper.getInstance().getUserId())
                                            .and("skuid",
                                                    "=",
                                                    SkuManager
                                                            .getInstance()
                                                            .getSkuId(
                                                                    false))) > 0) {
                        // Round 0 wins as long as any state-0 word is left, and reviewCount
                        // becomes the number of those words.
                        titleText = activity.getString(R.string
                                .word_zn_first);
                        reviewType = 0;
                        reviewCount = DbManager
                                .getUserDb()
                                .count(
                                        Selector
                                                .from(
                                                        WordStateTable
                                                                .class)
                                                .where(
                                                        "review_state",
                                                        "=",
                                                        0)
                                                .and("userid",
                                                        "=",
                                                        LoginHelper.getInstance().getUserId())
                                                .and("skuid",
                                                        "=",
                                                        SkuManager
                                                                .getInstance()
                                                                .getSkuId(
                                                                        false)));
                        znNumText.setVisibility(View.VISIBLE);
                    } else if (DbManager
                            .getUserDb()
                            .count(
                                    Selector
                                            .from(
                                                    WordStateTable
                                                            .class)
                                            .where(
                                                    "review_state",
                                                    "=",
                                                    0)
                                            .and("userid",
                                                    "=",
                                                    LoginHelper.getInstance().getUserId())
                                            .and("skuid",
                                                    "=",
                                                    SkuManager
                                                            .getInstance()
                                                            .getSkuId(
                                                                    false))) == 0
                            && DbManager
                            .getUserDb()
                            .count(
                                    Selector
                                            .from(
                                                    WordStateTable
                                                            .class)
                                            .where(
                                                    "review_state",
                                                    "!=",
                                                    -1)
                                            .and("userid",
                                                    "=",
                                                    LoginHelper.getInstance().getUserId())
                                            .and("skuid",
                                                    "=",
                                                    SkuManager
                                                            .getInstance()
                                                            .getSkuId(
                                                                    false))) < DbManager
                            .getWordDb()
                            .count(
                                    Selector
                                            .from(WordMission.class))) {
                        // This test comes before rounds 1 and 2. Example: with 100 missions, 40
                        // started words, no state-0 words and 10 state-1 words, the result is 5,
                        // not 1.
                        titleText = activity.getString(R.string
                                .word_zn_first);
                        reviewType = 5;
                        reviewCount = 0;
                        znNumText.setVisibility(View.VISIBLE);
                    } else if (DbManager
                            .getUserDb()
                            .count(
                                    Selector
                                            .from(
                                                    WordStateTable
                                                            .class)
                                            .where(
                                                    "review_state",
                                                    "=",
                                                    1)
                                            .and("userid",
                                                    "=",
                                                    LoginHelper.getInstance().getUserId())
                                            .and("skuid",
                                                    "=",
                                                    SkuManager
                                                            .getInstance()
                                                            .getSkuId(
                                                                    false))) > 0) {
                        // Round 1 is reached only when no state-0 words remain and every mission
                        // word has been started. reviewCount becomes the number of state-1 words.
                        titleText = activity.getString(R.string
                                .word_zn_second);
                        reviewType = 1;
                        reviewCount = DbManager
                                .getUserDb()
                                .count(
                                        Selector
                                                .from(
                                                        WordStateTable
                                                                .class)
                                                .where(
                                                        "review_state",
                                                        "=",
                                                        1)
                                                .and("userid",
                                                        "=",
                                                        LoginHelper.getInstance().getUserId())
                                                .and("skuid",
                                                        "=",
                                                        SkuManager
                                                                .getInstance()
                                                                .getSkuId(
                                                                        false)));
                        znNumText.setVisibility(View.VISIBLE);
                    } else if (DbManager
                            .getUserDb()
                            .count(
                                    Selector
                                            .from(
                                                    WordStateTable
                                                            .class)
                                            .where(
                                                    "review_state",
                                                    "=",
                                                    2)
                                            .and("userid",
                                                    "=",
                                                    LoginHelper.getInstance().getUserId())
                                            .and("skuid",
                                                    "=",
                                                    SkuManager
                                                            .getInstance()
                                                            .getSkuId(
                                                                    false))) > 0) {
                        // Round 2 follows the same pattern with state-2 words. If no branch
                        // matches, reviewType, reviewCount and titleText keep their previous
                        // values.
                        titleText = activity.getString(R.string
                                .word_zn_third);
                        reviewType = 2;
                        reviewCount = DbManager
                                .getUserDb()
                                .count(
                                        Selector
                                                .from(
                                                        WordStateTable
                                                                .class)
                                                .where(
                                                        "review_state",
                                                        "=",
                                                        2)
                                                .and("userid",
                                                        "=",
                                                        LoginHelper.getInstance().getUserId())
                                                .and("skuid",
                                                        "=",
                                                        SkuManager
                                                                .getInstance()
                                                                .getSkuId(
                                                                        false)));
                        znNumText.setVisibility(View.VISIBLE);
                    }
                }
                // If a query throws DbException, these lines are skipped and the card keeps its
                // earlier text.
                znText.setText(titleText);
                znNumText.setText("" + reviewCount);
            } catch (
                    DbException e
                    )

            {
            }
        }
    }

    public void checkAndDownload() {
        boolean isNetworkEnabled = NetworkUtils2.isConnected();
        // Without a connection a toast is shown and the vocabulary screen opens without audio.
        if (!isNetworkEnabled) {
            showToastResource(R.string.no_network);
            LivingJumpAppUtils.shutLivingActivity();
            ActivityHelper.getInstance().openVocabulary(activity);
            return;
        }
        // The confirmation layout is shown on a mobile connection. On the other
        // branch the download request goes straight out.
        boolean is2GOr3G = NetworkUtils2.isMobile(context);
        if (is2GOr3G) {
            cgtsLayout.setVisibility(View.GONE);
            downloadDialogLayout.setVisibility(View.GONE);
            warningDownloadLayout.setVisibility(View.VISIBLE);
            downloadDialog.show();
            return;
        }
        requestSpeechDownload();
    }

    /**
     * Sync completion needs no action on this screen.
     */
    @Override
    public void onSyncComplete() {
    }

    /**
     * Only an error with conType 4 changes the view: it hides the special-video card. Other error
     * types are ignored.
     */
    @Override
    public void onError(Throwable error, int conType) {
        if (conType == 4) {
            hideSpecialItems();
        }
    }

    @Override
    public void onProgressChanged(float upload) {
    }

    /**
     * Rank results passed on from showRank end here and do nothing.
     */
    public void onRankLoaded(Rankinfo rankinfo) {
    }

    /**
     * Puts the dialog back to a zero-progress download panel before the request starts, with the
     * label "0M/" followed by totalSize.
     */
    @UiThread(delay = 1)
    void showDownloadingState() {
        downloadTitleText.setText(context.getString(R.string.word_downloading));
        loadingSeekBar.setProgress(0);
        progressPercentText.setText("0M/" + totalSize);
        beforeSizeText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.VISIBLE);
        progressPercentText.setVisibility(View.VISIBLE);
        unzipAnimationView.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReadyState() {
    }

    /**
     * Zeroes the stored score, so the score > 0 check in reportLearnedStats skips the upload on
     * later resumes.
     */
    public void clearScores() {
        ScoreManager.getInstance().clearScore();
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onSpecialItemsLoaded(
            BaseModle<SpecialItemInfo> listBaseModle) {
        // The card is shown before the payload is checked. A null model therefore leaves it
        // visible, while a model without configs hides it again.
        showSpecialItemsLayout();
        if (listBaseModle == null) {
            return;
        }
        SpecialItemInfo rows = listBaseModle.getResInfo();
        SpecialItemListInfo specialItemListInfo = null;
        if (rows != null) {
            specialItemListInfo = rows.getConfigs();
        }
        if (specialItemListInfo != null) {
            showSpecialItems(specialItemListInfo);
        } else {
            hideSpecialItems();
        }
    }

    /**
     * Special-item errors and results reported through these two callbacks are not handled on this
     * screen.
     */
    @Override
    public void onSpecialError(int typeCode, int code, String msg) {

    }

    @Override
    public void onSpecialResult(int typeCode, int code, String msg) {

    }

    /**
     * The new list replaces the empty one created just above. A null or empty list hides the card.
     */
    private void showSpecialItems(SpecialItemListInfo specialItemListInfo) {
        ArrayList<SpecialJiaoXueInfo> jxsp = new ArrayList<SpecialJiaoXueInfo>();
        jxsp = specialItemListInfo.getJxsp();

        if (jxsp != null && jxsp.size() > 0) {
            uploadSpecialItemTags(jxsp);
            // Only the first item's video name is shown on the card, and only when that name is
            // not empty.
            if (!StringUtils2.isEmpty(jxsp.get(0).getVedioName())) {
                videoNameText.setText(jxsp.get(0).getVedioName());
            }
            // The throttled click handler gets the whole item list, and repeat taps within 1.5
            // seconds are dropped.
            RxView.clicks(videoLayout).throttleFirst(1500, TimeUnit
                    .MILLISECONDS).subscribe(new SpecialClickHandler(this, jxsp));
        } else {
            hideSpecialItems();
        }

    }

    /**
     * Builds a tag map keyed by each item's confValue as text. Duplicate values collapse, so two
     * items with confValue 7 give one entry, "7" mapped to 7. Tags are uploaded only for a
     * logged-in user.
     */
    private void uploadSpecialItemTags(ArrayList<SpecialJiaoXueInfo> jxItems) {
        Map<String, Object> tags = new HashMap<String, Object>();
        for (SpecialJiaoXueInfo jx : jxItems) {
            tags.put(String.valueOf(jx.getConfValue()), jx.getConfValue());
        }
        if (LoginHelper.getInstance().isLogin()) {
            UploadServiceManager.getInstance(this.getActivity()).uploadTags(LoginHelper.getInstance().getUser().getId(), tags);
        }
    }

    /**
     * Hides the video layout along with its logo, play icon and name. showSpecialItemsLayout
     * reverses each of these.
     */
    private void hideSpecialItems() {
        videoLayout.setVisibility(View.GONE);
        videoLogo.setVisibility(View.GONE);
        videoPlayImage.setVisibility(View.GONE);
        videoNameText.setVisibility(View.GONE);
    }

    private void showSpecialItemsLayout() {
        videoLayout.setVisibility(View.VISIBLE);
        videoLogo.setVisibility(View.VISIBLE);
        videoPlayImage.setVisibility(View.VISIBLE);
        videoNameText.setVisibility(View.VISIBLE);
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread. bindToLifecycle ties
     * the subscription to the fragment's lifecycle, and SpecialRequestCallback handles the reply.
     */
    private void loadSpecialItems() {
        ApiClient.getWordApi().getSpecialItems(SkuManager.getInstance().getSkuId(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseModle<SpecialItemInfo>>bindToLifecycle())
                .subscribe(new SpecialRequestCallback(this, this.context, true));
    }

    // The score upload (SummaryPresenter): once the board has taken the score it is not sent again.
    @Override
    public void onLoadStart() {
    }

    /**
     * Success of the SummaryPresenter upload.
     */
    @Override
    public void onLoadSuccess() {
        clearScores();
    }

    @Override
    public void onLoadError() {
    }

    /**
     * The empty-upload result goes to onEmptyData, which does nothing here.
     */
    @Override
    public void onLoadEmpty() {
        onEmptyData();
    }

    @Override
    public void onRetry() {
    }

    /**
     * The presenter can ask for another summary. This runs the same guarded upload used on resume.
     */
    @Override
    public void submitSummary() {
        reportLearnedStats();
    }

    /**
     * Passes the rank on to onRankLoaded, which ignores it.
     */
    @Override
    public void showRank(Rankinfo data) {
        onRankLoaded(data);
    }

    @Override
    public void showDistanceHint() {
    }

    /**
     * Callback for a tap on the wrong-word card when wrong words exist. The hosting screen
     * registers it through setListener and opens the wrong-word review from it.
     */
    public interface WrongReviewListener {
        void onWrongReviewRequested();
    }
}
