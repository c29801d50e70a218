/*
 * Runs the vocabulary home screen. It fills the learned, today, week, wrong, new and high-level
 * counters from the word and user databases, picks a smart-review stage from stored word states,
 * and routes taps to the levels, review, wrong-word and new-word screens. A single CustomDialog,
 * built in initViews, is reused for several prompts, the mobile-data warning and the audio pack
 * download; click handlers switch which of its sections is visible. A download starts from the
 * begin_loading button, streams the zip on a background thread in downloadZip, switches the dialog
 * to an unzip animation, unpacks the pack, and ten seconds later opens the vocabulary. initViews,
 * onResume and onHiddenChanged refresh the review stage before the counters, because refreshCounts
 * prints the count that refreshZhinengState stores; the last two also upload pending scores and
 * start word sync.
 */
package com.evdanix.cet4.fragment.words.homePage;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.main.MainActivity;
import com.evdanix.cet4.activity.words.wordlearned.presenter.WordLearnedPresenter;
import com.evdanix.cet4.activity.words.wordlearned.view.WordLearnedView;
import com.evdanix.cet4.application.MyApp;
import com.evdanix.cet4.data.DbHelper;
import com.evdanix.cet4.data.usermanager.ScoreManager;
import com.evdanix.cet4.data.usermanager.StudyRecorder;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.data.usermanager.WordCountManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.DownLoadZip;
import com.evdanix.cet4.entity.HomeTopBanner;
import com.evdanix.cet4.entity.Rankinfo;
import com.evdanix.cet4.entity.SpecialItemInfo;
import com.evdanix.cet4.entity.SpecialItemListInfo;
import com.evdanix.cet4.entity.SpecialJiaoXueInfo;
import com.evdanix.cet4.entity.TestPaperEnum;
import com.evdanix.cet4.entity.WordMission;
import com.evdanix.cet4.entity.WordMissionHigh;
import com.evdanix.cet4.entity.WordStateTable;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.words.homePage.presenter.WordsHomePresenter;
import com.evdanix.cet4.fragment.words.homePage.presenter.WordsPresenter;
import com.evdanix.cet4.fragment.words.homePage.view.WordsDataView;
import com.evdanix.cet4.fragment.words.homePage.view.WordsView;
import com.evdanix.cet4.net.ApiClient;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.DateUtils;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.CustomDialog;
import com.evdanix.cet4.view.LoadingDialog;
import com.evdanix.cet4.view.Myseekbar;
import com.evdanix.cet4.view.RoundCornerProgressBar;
import com.evdanix.video.utils.UploadServiceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

@EFragment(R.layout.fragement_words_new)
public class WordsFragment extends BaseFragment
        implements View.OnClickListener,
        WordLearnedView,
        WordsView,
        WordsDataView,
        LoadingDialog.OnProgressListener {
    /**
     * Read from the "itemid" argument in initViews and passed to WordsHomePresenter twice: once to
     * its constructor and once to loadData.
     */
    private int itemId;
    /**
     * Created lazily in syncStudyScores, and only when there are scores to upload.
     */
    private WordLearnedPresenter learnedPresenter;
    /**
     * Built in initViews with this fragment as both of its view arguments, so its results arrive
     * through the WordsView and WordsDataView methods below.
     */
    private WordsHomePresenter downloadPresenter;

    @ViewById(R.id.seekbar_wordfragement)
    RoundCornerProgressBar wordProgressBar;
    @ViewById(R.id.iv_hearo)
    SimpleDraweeView heroImage;
    @ViewById(R.id.danci_video)
    RelativeLayout danciVideoLayout;
    @ViewById(R.id.sdv_dancivideo_logo)
    SimpleDraweeView danciVideoLogo;
    @ViewById(R.id.sdv_dancivideo_play)
    SimpleDraweeView danciVideoPlay;
    @ViewById(R.id.tv_dancivideoname)
    TextView danciVideoName;
    @ViewById(R.id.rl_heorbang)
    Button heroBangButton;
    @ViewById(R.id.relativeLayout_word_cg)
    RelativeLayout cgLayout;
    @ViewById(R.id.relativeLayout_word_zn)
    RelativeLayout znLayout;
    @ViewById(R.id.relative_words_high)
    RelativeLayout highLayout;
    @ViewById
    public SimpleDraweeView ab;

    /**
     * One dialog whose content view holds three sections: a prompt (cgtsLayout), a mobile-data
     * warning (warningDownloadLayout) and the download panel (downloadDialogLayout). Each caller
     * hides the other sections before show(), so only one section appears at a time.
     */
    CustomDialog downloadDialog;
    @ViewById(R.id.text_words_zhineng)
    TextView zhinengLabel;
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
    TextView zhinengNumText;
    @ViewById(R.id.text_wrong_num)
    TextView wrongNumText;
    @ViewById(R.id.text_word_newnum)
    TextView newNumText;
    /**
     * Injected from the fragment layout, then reassigned in initViews to the view of the same id
     * inside the dialog. After initViews it refers to the dialog's copy.
     */
    @ViewById(R.id.tv_beforeloading_size)
    TextView beforeLoadingSize;
    @ViewById(R.id.linear_newword)
    RelativeLayout newWordLayout;
    @ViewById(R.id.linear_wrongword)
    RelativeLayout wrongWordLayout;

    /**
     * These fields are not injected. initViews fills them by looking them up in the dialog's
     * content view, so they stay null until initViews has run.
     */
    TextView beginLoadingButton;

    TextView afterLoadingButton;
    TextView loadingProgressText;
    Myseekbar loadingSeekBar;
    ImageView unzipAnimationView;
    LinearLayout afterLoadingLayout;
    LinearLayout loadingLayout;
    LinearLayout beforeLoadingLayout;
    RelativeLayout cgtsLayout;

    RelativeLayout downloadDialogLayout;
    RelativeLayout warningDownloadLayout;
    TextView dialogTitle;
    TextView restartButton;
    TextView goOnButton;
    TextView warningYesView;
    TextView warningNoView;
    TextView downloadTitle;
    /**
     * Frame animation taken from the loadinganimation drawable. onDownloadSuccess starts it and
     * hideDownloadLoading stops it.
     */
    AnimationDrawable unzipAnimation;
    /**
     * Number of words in the review stage chosen by refreshZhinengState, or 0 for the non-review
     * states. refreshCounts prints it in brackets.
     */
    long zhinengCount;
    /**
     * Review stage code set by refreshZhinengState. Codes 0, 1 and 2 start the matching review, 3
     * shows an all-learned toast, and 4 and 5 open a prompt. It starts at 0 and keeps its last
     * value whenever refreshZhinengState assigns nothing.
     */
    int zhinengType;
    /**
     * Label text chosen by refreshZhinengState. Each caller of that method copies it into
     * zhinengLabel afterwards.
     */
    String titleText;
    String totalSize;
    /**
     * Kept so that a tap on the loading layout, or a zero total in updateProgress, can cancel the
     * running download.
     */
    Call<ResponseBody> downloadCall;
    WordsPresenter wordsPresenter;
    LoadingDialog loadingDialog = null;
    /**
     * Supplied by the host through setCallback. When it is null, a tap on the wrong-word area with
     * wrong words present does nothing beyond the analytics event.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void initData() {
        // Resets the per-session sync flag so that syncData can run wordsPresenter.sync once more.
        // syncData needs wordsPresenter, which is created on the next line.
        PrefsUtil.putBoolean(MyApp.getInstance(), "isFinishSynchnizeThis", false);
        wordsPresenter = new WordsPresenter(this, context);
        if (UserManager.getInstance().isLogin()) {
            // Only logged-in users ask the server for their sync state; WordsStateCallback
            // receives the reply.
            ApiClient.getWordsApi().getSyncState(UserInfoManager.getInstance().getSkuId(),
                    UserManager.getInstance().getUserId(true)).
                    enqueue(new WordsStateCallback(this, activity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not stay attached after the fragment is
        // destroyed.
        if (downloadDialog != null) downloadDialog.dismiss();
    }

    /**
     * 加载首页顶部广告
     */
    private void loadBanner() {
        // Requests the home banners for the current sku and app version; the third argument is a
        // fixed 2.
        Call<BaseModle<List<HomeTopBanner>>> call = ApiClient
                .getBannerApi()
                .getBanners(UserInfoManager.getInstance().getSkuId(), DeviceUtils.getAppVersion(), 2);
        call.enqueue(new BannerCallback(this));
        // Registers the call through BaseFragment's addCall, as the download call also is.
        addCall(call);
    }

    /**
     * 初始化视图
     */
    @AfterViews
    void initViews() {
        // Throws if the fragment was created without arguments. A missing "itemid" key yields 0.
        itemId = getArguments().getInt("itemid");
        // Every dialog view below is resolved once, here. Later methods reuse these references
        // instead of looking them up again.
        downloadDialog = new CustomDialog(activity, R.layout.dialog_download);
        beginLoadingButton = (TextView) downloadDialog.contentView.findViewById(R.id.begin_loading);
        cgtsLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_cgts);
        warningDownloadLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_warningdownload);
        downloadDialogLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_download_dialog);
        dialogTitle = (TextView) downloadDialog.contentView.findViewById(R.id.text_zhinnegjx_title);
        restartButton = (TextView) downloadDialog.contentView.findViewById(R.id.tv_learn_restart);
        goOnButton = (TextView) downloadDialog.contentView.findViewById(R.id.tv_learn_goon);
        loadingSeekBar = (Myseekbar) downloadDialog.contentView.findViewById(R.id.seekbar_loading);
        afterLoadingButton = (TextView) downloadDialog.contentView.findViewById(R.id.after_loading);
        unzipAnimationView = (ImageView) downloadDialog.contentView.findViewById(R.id.animation_jieya);
        beforeLoadingSize = (TextView) downloadDialog.contentView.findViewById(R.id.tv_beforeloading_size);
        warningYesView = (TextView) downloadDialog.contentView.findViewById(R.id.tv_warninyes);
        warningNoView = (TextView) downloadDialog.contentView.findViewById(R.id.tv_warningno);
        // The drawable must be set before the cast on the next line, which only succeeds if
        // loadinganimation is a frame animation.
        unzipAnimationView.setImageResource(R.drawable.loadinganimation);
        unzipAnimation = (AnimationDrawable) unzipAnimationView.getDrawable();
        afterLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_after_loading);
        beforeLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_before_loading);
        loadingProgressText = (TextView) downloadDialog.contentView.findViewById(R.id.loading_jindu);
        loadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_loading);
        downloadTitle = (TextView) downloadDialog.contentView.findViewById(R.id.text_download_title);
        // With both settings off, back and outside taps cannot close the dialog, so each section
        // relies on its own buttons to close it or move on.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        // The fragment itself is the click listener, and onClick tells the sources apart by view
        // id.
        cgLayout.setOnClickListener(this);
        highLayout.setOnClickListener(this);
        wrongWordLayout.setOnClickListener(this);
        afterLoadingButton.setOnClickListener(this);
        beginLoadingButton.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        newWordLayout.setOnClickListener(this);
        znLayout.setOnClickListener(this);
        warningYesView.setOnClickListener(this);
        warningNoView.setOnClickListener(this);
        try {
            // The bar's maximum is the total number of WordMission rows. If the count fails, the
            // bar keeps its default maximum.
            wordProgressBar.setMax((int) DbHelper.getWordDb().count(Selector.from(WordMission.class)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // refreshZhinengState must run before refreshCounts, which prints the zhinengCount it
        // stores.
        refreshZhinengState();
        zhinengLabel.setText(titleText);
        refreshCounts();
        loadBanner();
        downloadPresenter = new WordsHomePresenter(getActivity(), true, this, this, itemId);
        // The presenter reports special items through onSpecialItemLoaded and errors through
        // onLoadError.
        downloadPresenter.loadData(itemId, this);
    }


    @Override
    public void onDestroyView() {
        Log.d("aaaaaaaaaaa", "onDestroyView");
        super.onDestroyView();
        Log.d("aaaaaaaaaaa", "onDestroyView2");
    }


    @Override
    public void onClick(View v) {
        // The "yes" button on the mobile-data warning starts the pack request anyway. The "no"
        // button closes the dialog and opens the vocabulary without audio.
        if (v.getId() == R.id.tv_warninyes) {
            requestDownload();
        } else if (v.getId() == R.id.tv_warningno) {
            downloadDialog.dismiss();
            NavigationUtils.getInstance().openVocabulary(activity);
        } else if (v.getId() == R.id.relative_words_high) {
            // Each entry point is gated by NavigationUtils.checkReady(activity, true); when it
            // returns false, nothing opens.
            if (NavigationUtils.checkReady(activity, true)) {
                NavigationUtils.startLevels(context, true);
            }
        } else if (v.getId() == R.id.img_action_words_cihui) {
            // The analytics event name is the prefix followed by the sku id; for example, sku 5
            // gives "cihuibiao_5".
            MobclickAgent.onEvent(context, StringUtils.concat(new Object[]{"cihuibiao_", String.valueOf(UserInfoManager.getInstance().getSkuId())}));
            if (NavigationUtils.checkReady(activity, true)) {
                // If any file already exists in speechAll/mp3/, the audio counts as present and
                // the vocabulary opens at once. A missing folder makes listFiles return null,
                // which falls through to the checks below.
                File[] files = new File(AudioPathUtils.getRootPath() + "speechAll/mp3/").listFiles();
                if (files != null && files.length > 0) {
                    NavigationUtils.getInstance().openVocabulary(activity);
                    return;
                }
                // Compares the calendar day of the stored "downloadSpeech" time with today. If
                // they differ (the 0L default formats to 1970), the network check and download
                // offer run; on the same day, the vocabulary opens directly.
                if (!DateUtils.formatDate(PrefsUtil.getLong(context, "downloadSpeech", 0L)).equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                    checkDownloadPermission();
                } else {
                    NavigationUtils.getInstance().openVocabulary(activity);
                }
            }
        } else if (v.getId() == R.id.begin_loading) {
            MobclickAgent.onEvent(context, StringUtils.concat(new Object[]{"cihuibiaolxlj_", String.valueOf(UserInfoManager.getInstance().getSkuId())}));
            DownLoadZip zip = null;
            try {
                // Reads the first DownLoadZip row. A DbException is swallowed and leaves zip null,
                // which is handled the same as having no row.
                zip = DbHelper.getUserDb().findFirst(DownLoadZip.class);
            } catch (DbException e) {
            }
            if (zip == null) {//没有可下载的压缩包信息
                NavigationUtils.getInstance().openVocabulary(activity);
                downloadDialog.hide();
                return;
            }
            // showDownloadStart is posted to the main thread, so the UI switches to the progress
            // panel just after this handler returns, by which time the call below has been queued.
            showDownloadStart();
            // Removes any earlier speechAll folder first, so the new words.zip and its unpacked
            // files do not mix with leftovers.
            AudioPathUtils.deleteDir(AudioPathUtils.getRootPath() + "speechAll/");
            // The progress listener is attached to the download API, so updateProgress can receive
            // byte counts while the body streams.
            downloadCall = ApiClient.getDownloadApi(new DownloadProgressListener(this)).download(zip.getZipUrl());
            downloadCall.enqueue(new DownloadCallback(this));
            addCall(downloadCall);
        } else if (v.getId() == R.id.after_loading) {
            MobclickAgent.onEvent(context, StringUtils.concat(new Object[]{"cihuibiaolxsh_", String.valueOf(UserInfoManager.getInstance().getSkuId())}));
            NavigationUtils.getInstance().openVocabulary(activity);
            downloadDialog.hide();
        } else if (v.getId() == R.id.ll_loading) {
            // Cancels only if the call exists and is still live. It then removes the partial files
            // and still opens the vocabulary, which works without the audio pack.
            if (downloadCall != null && !downloadCall.isCanceled()) downloadCall.cancel();
            AudioPathUtils.deleteDir(AudioPathUtils.getRootPath() + "speechAll/");
            downloadDialog.hide();
            NavigationUtils.getInstance().openVocabulary(activity);
        } else if (v.getId() == R.id.relativeLayout_word_cg) {
            MobclickAgent.onEvent(context, StringUtils.concat(new Object[]{"chuangguanbdc_", String.valueOf(UserInfoManager.getInstance().getSkuId())}));
            if (NavigationUtils.checkReady(activity, true)) {
                NavigationUtils.startLevels(context, false);
            }
        } else if (v.getId() == R.id.relativeLayout_word_zn) {
            MobclickAgent.onEvent(context, StringUtils.concat(new Object[]{"zhinengfx_", String.valueOf(UserInfoManager.getInstance().getSkuId())}));
            if (NavigationUtils.checkReady(activity, true)) {
                // Stages 0, 1 and 2 map to the review types zero, first and second. Stage 3 only
                // shows a toast, and stages 4 and 5 reuse the prompt section of the shared dialog.
                if (zhinengType == 0) {
                    NavigationUtils.startReview(context, TestPaperEnum.ReviewType.zero);
                } else if (zhinengType == 1) {
                    NavigationUtils.startReview(context, TestPaperEnum.ReviewType.first);
                } else if (zhinengType == 2) {
                    NavigationUtils.startReview(context, TestPaperEnum.ReviewType.second);
                } else if (zhinengType == 3) {
                    showToast(R.string.word_zhineng_alllearn);
                } else if (zhinengType == 4) {
                    // Shows the prompt section on its own. New listeners are attached every time
                    // the dialog opens, so the two buttons act on the prompt currently shown.
                    cgtsLayout.setVisibility(View.VISIBLE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    dialogTitle.setText(R.string.word_zn_remind_learn);
                    restartButton.setText(R.string.word_startcg);
                    goOnButton.setText(R.string.word_nogo);
                    downloadDialog.show();
                    restartButton.setOnClickListener(new ZhinengRemindConfirmListener(this));
                    goOnButton.setOnClickListener(new ZhinengRemindCancelListener(this));

                } else if (zhinengType == 5) {
                    cgtsLayout.setVisibility(View.VISIBLE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    dialogTitle.setText(R.string.word_zn_remind_learn_yet);
                    restartButton.setText(R.string.word_startcg);
                    goOnButton.setText(R.string.word_nogo);
                    downloadDialog.show();
                    restartButton.setOnClickListener(new ZhinengRemindYetConfirmListener(this));
                    goOnButton.setOnClickListener(new ZhinengRemindYetCancelListener(this));
                }
            }
        } else if (v.getId() == R.id.linear_wrongword) {
            MobclickAgent.onEvent(context, StringUtils.concat(new Object[]{"cuocifx_", String.valueOf(UserInfoManager.getInstance().getSkuId())}));
            if (NavigationUtils.checkReady(activity, true)) {
                // With no wrong words, a prompt offers the levels instead. Otherwise the host's
                // callback handles navigation.
                if (WordCountManager.getInstance().getWrongCount() == 0) {
                    cgtsLayout.setVisibility(View.VISIBLE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    dialogTitle.setText(R.string.word_nowrong);
                    restartButton.setText(R.string.word_startcg);
                    goOnButton.setText(R.string.word_nogo);
                    downloadDialog.show();
                    restartButton.setOnClickListener(new NoWrongConfirmListener(this));
                    goOnButton.setOnClickListener(new NoWrongCancelListener(this));
                } else {
                    if (callback != null) callback.onComplete();
                }
            }
        } else if (v.getId() == R.id.linear_newword) {
            if (NavigationUtils.checkReady(activity, true)) {
                // With no new words, the prompt's buttons get their own listeners and labels;
                // otherwise the new-word list opens.
                if (WordCountManager.getInstance().getNewCount() == 0) {
                    cgtsLayout.setVisibility(View.VISIBLE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    dialogTitle.setText(R.string.word_all_newnoyet);
                    restartButton.setText(R.string.word_startcg);
                    goOnButton.setText(R.string.word_nostudy);
                    downloadDialog.show();
                    restartButton.setOnClickListener(new NoNewWordConfirmListener(this));
                    goOnButton.setOnClickListener(new NoNewWordCancelListener(this));
                } else {
                    NavigationUtils.getInstance().openNewWords(activity);
                }
            }
        }
    }


    /**
     * Runs 10 seconds after it is called once the pack is unzipped. The unzip animation stays
     * visible for that time before the dialog closes and the vocabulary opens.
     */
    @UiThread(delay = 10000)
    void hideDownloadLoading() {
        unzipAnimationView.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        downloadTitle.setVisibility(View.GONE);
        unzipAnimation.stop();
        // The vocabulary opens before the dialog hides, which ends the download flow.
        NavigationUtils.getInstance().openVocabulary(activity);
        downloadDialog.hide();
    }

    @Background
    void downloadZip(Response<ResponseBody> response) {
        try {
            InputStream is = response.body().byteStream();
            File file = new File(AudioPathUtils.getRootPath() + "speechAll/");
            // Recreates the folder, which begin_loading deleted just before the download began.
            if (!file.exists()) file.mkdirs();
            File f = new File(file, "words.zip");
            FileOutputStream fos = new FileOutputStream(f);
            BufferedInputStream bis = new BufferedInputStream(is);
            // Copies the body in chunks of up to 1024 bytes until read returns -1, flushing after
            // each chunk.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();
            bis.close();
            is.close();
            // onDownloadSuccess is posted to the main thread and does not run inline. The unzip
            // animation therefore starts while this thread carries on with the unzip.
            onDownloadSuccess();
            // The zip is unpacked here on the background thread, before the delayed hide is
            // scheduled. The sku id is passed along with the target folder.
            AudioPathUtils.unzip(AudioPathUtils.getRootPath() + "speechAll/" + "words.zip", UserInfoManager.getInstance().getSkuId(), "speechAll/");
            // Called after unzip returns, so the ten-second delay counts from the end of
            // unpacking.
            hideDownloadLoading();
        } catch (IOException e) {
            // On an IOException, only the stack trace is printed; none of the dialog-switching
            // methods after the failing step are called.
            e.printStackTrace();
        }
    }

    @UiThread(delay = 1)
    void onDownloadSuccess() {
        // Switches the dialog from the progress panel to the unzip state: the title, animation and
        // after-loading layout appear, and every progress view is hidden.
        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
        unzipAnimationView.setVisibility(View.VISIBLE);
        afterLoadingLayout.setVisibility(View.VISIBLE);
        downloadTitle.setText(activity.getString(R.string.word_jieya));
        downloadTitle.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingProgressText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.GONE);
        beforeLoadingSize.setVisibility(View.GONE);
        unzipAnimation.start();
    }

    @UiThread(delay = 1)
    void updateProgress(long total, long current) {
        // Returns early when beforeLoadingSize is still null, meaning progress arrived before
        // initViews bound the dialog views.
        if (beforeLoadingSize == null) return;
        try {
            downloadTitle.setText(activity.getString(R.string.word_downloading));
            // The cast applies to current before the division, giving whole decimal megabytes
            // truncated downward; for example, 2,500,000 bytes gives 2.
            int currentSize = (int) current / 1000000;
            // This local shadows the totalSize field. The label below reads the field through
            // this.totalSize, not this value.
            int totalSize = (int) total / 1000000;
            // 总大小为0时整数除法抛出ArithmeticException，由下面的catch处理
            double result = Math.round(100L * current / total);
            loadingSeekBar.setProgress((int) result);
            loadingProgressText.setText(currentSize + "M/" + this.totalSize);
            beforeLoadingSize.setVisibility(View.GONE);
            loadingSeekBar.setVisibility(View.VISIBLE);
            loadingProgressText.setVisibility(View.VISIBLE);
            unzipAnimationView.setVisibility(View.GONE);
            afterLoadingLayout.setVisibility(View.GONE);
            beforeLoadingLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } catch (ArithmeticException e) {
            // Cancels the call, removes the partial folder and closes the dialog, so a zero total
            // ends the download.
            if (downloadCall != null) downloadCall.cancel();
            AudioPathUtils.deleteDir(AudioPathUtils.getRootPath() + "speechAll/");
            downloadDialog.hide();
        }
    }

    void requestDownload() {
        // Asks the server for the pack information for the current sku; DownloadZipCallback
        // handles the reply.
        ApiClient.getWordsApi()
                .getDownloadZip(UserInfoManager.getInstance().getSkuId())
                .enqueue(new DownloadZipCallback(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs through the xlog library instead of android.util.Log.
        com.tencent.mars.xlog.Log.d(WordsFragment.class.getSimpleName(), "onResume");
        // Runs the same refresh sequence as onHiddenChanged. A fragment switched with show and
        // hide gets onHiddenChanged instead of onResume, so both paths are needed.
        syncStudyScores();
        refreshZhinengState();
        zhinengLabel.setText(titleText);
        refreshCounts();
        syncData();

    }

    private void syncStudyScores() {
        // Uploads only when the score is positive. onScoresUploaded clears the scores, so a later
        // resume does not send them again.
        if (ScoreManager.getInstance().getScores() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("sku", UserInfoManager.getInstance().getSkuId() + "");
            params.put("uId", "" + UserManager.getInstance().getUserId(true));
            // Calls getUser() on the user manager, so this path relies on a user object being
            // present whenever scores exist.
            params.put("sId", "" + UserManager.getInstance().getUser().getSchoolId());
            params.put("scores", "" + ScoreManager.getInstance().getScores());
            if (learnedPresenter == null) {
                learnedPresenter = new WordLearnedPresenter(this, activity);
            }
            learnedPresenter.uploadScores(params);
        }
    }

    //重新显示时刷新数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible; becoming hidden does nothing extra.
        if (!hidden) {
            syncStudyScores();
            refreshZhinengState();
            zhinengLabel.setText(titleText);
            refreshCounts();
            syncData();
        }
    }

    public void syncData() {
        // When the full sync has not finished and the user is logged in, the full sync runs.
        // Otherwise, the lighter per-session sync runs if NavigationUtils.canSync allows it and it
        // has not yet run since initData reset its flag.
        if (!PrefsUtil.getBoolean(context, "isFinishSynchnize", false)
                && UserManager.getInstance().isLogin()) {
            NavigationUtils.syncWords(activity, false);
        } else if (NavigationUtils.canSync()
                && !PrefsUtil.getBoolean(context, "isFinishSynchnizeThis", false)) {
            wordsPresenter.sync(null);
        }
    }

    public void refreshCounts() {
        // The today and week counts are computed for the current sku and printed in the shared
        // typeface from MainActivity.
        todayNumText.setText(WordCountManager.getInstance().getTodayCount(UserInfoManager.getInstance().getSkuId()) + "");
        todayNumText.setTypeface(MainActivity.typeface);
        weekNumText.setText(WordCountManager.getInstance().getWeekCount(UserInfoManager.getInstance().getSkuId()) + "");
        weekNumText.setTypeface(MainActivity.typeface);
        try {
            long total = DbHelper.getWordDb().count(WordMission.class);
            long pro = WordCountManager.getInstance().getLearnedCount(UserInfoManager.getInstance().getSkuId());
            // Prints the zhinengCount left by the latest refreshZhinengState, so the two methods
            // must be called in that order.
            zhinengNumText.setText("[" + zhinengCount + "]");
            progressText.setText(pro + "");
            progressText.setTypeface(MainActivity.typeface);
            allNumText.setText("/" + total);
            allNumText.setTypeface(MainActivity.typeface);
            // Learned counts below 80 display the bar at 80. For example, 10 learned shows 80,
            // while 120 learned shows 120 against the WordMission total set in initViews.
            if (pro < 80) {
                wordProgressBar.setProgress(80.0F);
            } else {
                wordProgressBar.setProgress(Integer.parseInt(pro + ""));
            }
            wrongNumText.setText(WordCountManager.getInstance().getWrongCount() + "");
            newNumText.setText(WordCountManager.getInstance().getNewCount() + "");
            // Formatted as "[learned/total]" for the high-level words; for example, 12 learned of
            // 300 gives "[12/300]".
            highNumText.setText("[" + StudyRecorder.getInstance().getHighLearnedCount() + "/" + DbHelper.getWordDb().count(WordMissionHigh.class) + "]");
            wrongNumText.setTypeface(MainActivity.typeface);
            newNumText.setTypeface(MainActivity.typeface);
            highNumText.setTypeface(MainActivity.typeface);
        } catch (DbException e) {
        }
        // Sits outside the try, so the special item request is made on every refresh, even after a
        // database error.
        loadSpecialItems();
    }

    public void refreshZhinengState() {
        // Before the data is ready, the label shows the first-stage text with a zero count, and
        // zhinengType is left unchanged.
        if (!NavigationUtils.checkReady(activity, false)) {
            titleText = activity.getString(R.string.word_zn_first);
            zhinengCount = 0;
            zhinengLabel.setText(titleText);
            zhinengNumText.setText(zhinengCount + "");
            zhinengNumText.setVisibility(View.VISIBLE);
        } else {
            try {
                // The checks run in a fixed order, each a count of WordStateTable rows for this
                // user and sku. Stage 3 applies when the rows in state 3 equal the total
                // WordMission count; stage 4 when no row has a state other than -1; stage 0 when
                // any row is in state 0. Stage 5 applies when none are in state 0 but fewer than
                // the total have a state other than -1. Stages 1 and 2 come next.
                if (DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 3)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", UserInfoManager.getInstance().getSkuId())) == DbHelper.getWordDb().count(WordMission.class)) {
                    titleText = activity.getString(R.string.word_all_learnreview);
                    zhinengType = 3;
                    zhinengCount = 0;
                    zhinengNumText.setVisibility(View.GONE);
                } else if (DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "!=", -1)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", UserInfoManager.getInstance().getSkuId())) == 0) {
                    titleText = activity.getString(R.string.word_zn_first);
                    zhinengType = 4;
                    zhinengCount = 0;
                    zhinengNumText.setVisibility(View.VISIBLE);
                } else if (DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 0)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", UserInfoManager.getInstance().getSkuId())) > 0) {
                    titleText = activity.getString(R.string.word_zn_first);
                    zhinengType = 0;
                    zhinengCount = DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                            .where("review_state", "=", 0)
                            .and("userid", "=", UserManager.getInstance().getUserId(true))
                            .and("skuid", "=", UserInfoManager.getInstance().getSkuId()));
                    zhinengNumText.setVisibility(View.VISIBLE);
                } else if (DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 0)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", UserInfoManager.getInstance().getSkuId())) == 0
                        && DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "!=", -1)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", UserInfoManager.getInstance().getSkuId()))
                        < DbHelper.getWordDb().count(Selector.from(WordMission.class))) {
                    titleText = activity.getString(R.string.word_zn_first);
                    zhinengType = 5;
                    zhinengCount = 0;
                    zhinengNumText.setVisibility(View.VISIBLE);
                } else if (DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 1)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", UserInfoManager.getInstance().getSkuId())) > 0) {
                    titleText = activity.getString(R.string.word_zn_second);
                    zhinengType = 1;
                    zhinengCount = DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                            .where("review_state", "=", 1)
                            .and("userid", "=", UserManager.getInstance().getUserId(true))
                            .and("skuid", "=", UserInfoManager.getInstance().getSkuId()));
                    zhinengNumText.setVisibility(View.VISIBLE);
                } else if (DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 2)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", UserInfoManager.getInstance().getSkuId())) > 0) {
                    titleText = activity.getString(R.string.word_zn_third);
                    zhinengType = 2;
                    zhinengCount = DbHelper.getUserDb().count(Selector.from(WordStateTable.class)
                            .where("review_state", "=", 2)
                            .and("userid", "=", UserManager.getInstance().getUserId(true))
                            .and("skuid", "=", UserInfoManager.getInstance().getSkuId()));
                    zhinengNumText.setVisibility(View.VISIBLE);
                }
                // Runs after the chain. If no branch matches, the previous title and count are
                // shown again; a DbException skips both updates.
                zhinengLabel.setText(titleText);
                zhinengNumText.setText(zhinengCount + "");
            } catch (DbException e) {
            }
        }
    }

    public void checkDownloadPermission() {//先检测网络，非Wifi时先提示
        // Offline, the vocabulary opens without audio. On a mobile connection, the warning section
        // asks first. On Wi-Fi, the pack is requested at once.
        if (!NetworkUtils.isConnected()) {
            showToast(R.string.no_network);
            NavigationUtils.getInstance().openVocabulary(activity);
        } else {
            if (!NetworkUtils.isWifi()) {//如果不是Wifi状态
                cgtsLayout.setVisibility(View.GONE);
                downloadDialogLayout.setVisibility(View.GONE);
                warningDownloadLayout.setVisibility(View.VISIBLE);
                downloadDialog.show();
            } else {
                requestDownload();
            }
        }
    }

    @Override
    public void onProgressChanged(float progress) {

    }

    @UiThread(delay = 1)
    void showDownloadStart() {
        // Resets the progress panel to 0 and the "0M/" label before the first progress update
        // arrives.
        downloadTitle.setText(context.getString(R.string.word_downloading));
        loadingSeekBar.setProgress(0);
        loadingProgressText.setText("0M/" + totalSize);
        beforeLoadingSize.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.VISIBLE);
        loadingProgressText.setVisibility(View.VISIBLE);
        unzipAnimationView.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScoresUploaded() {
        // Called after a successful upload, so the same scores are not sent again on the next
        // resume or show.
        ScoreManager.getInstance().clearScores();
    }


    @Override
    public void onRankLoaded(Rankinfo item) {

    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(Throwable e, int type) {
        // Only errors reported with type 4 hide the video entry; any other type leaves it as it
        // is.
        if (type == 4) {
            hideSpecialItems();
        }
    }

    @Override
    public void onSpecialItemLoaded(BaseModle<SpecialItemInfo> baseModle) {
        // Shows the entry first and hides it again if the response has no info or no configs. A
        // null response leaves the entry visible.
        showSpecialItems();
        if (baseModle != null) {
            SpecialItemInfo info = baseModle.getResInfo();
            SpecialItemListInfo configs = null;
            if (info != null) {
                configs = info.getConfigs();
            }
            if (configs != null) {
                showSpecialItemList(configs);
            } else {
                hideSpecialItems();
            }
        }

    }

    private void showSpecialItemList(SpecialItemListInfo jiaoXueEntity) {
        ArrayList<SpecialJiaoXueInfo> jiaoXueInfos = new ArrayList<>();
        // The list from the configs replaces the empty list created on the line above.
        jiaoXueInfos = jiaoXueEntity.getJxsp();
        if (jiaoXueInfos != null && jiaoXueInfos.size() > 0) {
            uploadSpecialItems(jiaoXueInfos);
            // The first entry supplies the video name. An empty name keeps whatever text the label
            // already had.
            if (!StringUtils.isEmpty(jiaoXueInfos.get(0).getVedioName())) {
                danciVideoName.setText(jiaoXueInfos.get(0).getVedioName());
            }
            final ArrayList<SpecialJiaoXueInfo> arrayList = jiaoXueInfos;
            // throttleFirst passes the first click in each 1500 ms window and drops the rest, so a
            // double tap opens the video once.
            com.jakewharton.rxbinding2.view.RxView.clicks(danciVideoLayout)
                    .throttleFirst(1500, TimeUnit.MILLISECONDS)
                    .subscribe(new VideoClickConsumer(this, arrayList));
        } else {
            hideSpecialItems();
        }
    }

    /**
     * 上传数据
     */
    private void uploadSpecialItems(ArrayList<SpecialJiaoXueInfo> list) {
        // Keys are the string form of each config value, so duplicate values collapse; for
        // example, two items with value 7 give the single entry "7" mapped to 7.
        Map<String, Integer> map = new HashMap<>();
        for (SpecialJiaoXueInfo info : list) {
            map.put(String.valueOf(info.getConfValue()), info.getConfValue());
        }
        // Only logged-in users' config values are uploaded.
        if (UserManager.getInstance().isLogin()) {
            UploadServiceManager.getInstance(getActivity()).upload(UserManager.getInstance().getUser().getId(), map);
        }

    }


    /**
     * Hides the layout and each of its child views.
     */
    private void hideSpecialItems() {
        danciVideoLayout.setVisibility(View.GONE);
        danciVideoLogo.setVisibility(View.GONE);
        danciVideoPlay.setVisibility(View.GONE);
        danciVideoName.setVisibility(View.GONE);
    }

    private void showSpecialItems() {
        danciVideoLayout.setVisibility(View.VISIBLE);
        danciVideoLogo.setVisibility(View.VISIBLE);
        danciVideoPlay.setVisibility(View.VISIBLE);
        danciVideoName.setVisibility(View.VISIBLE);
    }

    private void loadSpecialItems() {
        // The request runs on the IO scheduler, its result arrives on the main thread, and
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        ApiClient.getWordsApi().getSpecialItems(UserInfoManager.getInstance().getSkuId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SpecialItemObserver(this, context, true));
    }

    @Override
    public void onTextUpdate(int type, int position, String text) {

    }

    @Override
    public void onTextLoad(int type, int position, String text) {

    }

    /**
     * Implemented by the host. onComplete is called from the wrong-word tap when at least one
     * wrong word exists.
     */
    public interface Callback {
        void onComplete();
    }

}
