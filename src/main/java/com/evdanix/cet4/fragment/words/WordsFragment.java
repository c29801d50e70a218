/*
 * Shows the word-study dashboard for the current sku: learned, daily, weekly, wrong, new and
 * high-frequency counts read from the local word and user databases, plus a smart-review stage
 * computed from per-word review_state rows. Taps are routed through one onClick by view id, which
 * opens the challenge, review, new-word or word-list screens, or first shows a prompt. One
 * LayoutDialog, built in initViews, is reused for every prompt and for the speech-package
 * download. The download runs in this order: network check, package info request, download with
 * progress updates, background save and unzip, then a delayed close that opens the word list.
 * initViews must run before any of this, because it creates the dialog and looks up all of its
 * child views; refreshStudyState must run before the counts are drawn, because it sets reviewType,
 * reviewCount and reminderText, which onClick and refreshCounts read.
 */
package com.evdanix.cet4.fragment.words;

import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.words.wordlearned.presenter.WordLearnedPresenter;
import com.evdanix.cet4.activity.words.wordlearned.view.WordLearnedView;
import com.evdanix.cet4.api.ApiClient;
import com.evdanix.cet4.db.DbManager;
import com.evdanix.cet4.db.manager.HighWordManager;
import com.evdanix.cet4.db.manager.ScoreManager;
import com.evdanix.cet4.db.manager.SkuManager;
import com.evdanix.cet4.db.manager.UserManager;
import com.evdanix.cet4.db.manager.WordStateManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.DownLoadZip;
import com.evdanix.cet4.entity.FirstHeroinfo;
import com.evdanix.cet4.entity.Rankinfo;
import com.evdanix.cet4.entity.TestPaperEnum;
import com.evdanix.cet4.entity.WordMission;
import com.evdanix.cet4.entity.WordMissionHigh;
import com.evdanix.cet4.entity.WordStateTable;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.utils.DateUtils;
import com.evdanix.cet4.utils.FileUtils;
import com.evdanix.cet4.utils.JumpUtils;
import com.evdanix.cet4.utils.NetworkUtils;
import com.evdanix.cet4.utils.SpUtils;
import com.evdanix.cet4.utils.StringUtils;
import com.evdanix.cet4.view.LayoutDialog;
import com.evdanix.cet4.view.Myseekbar;
import com.evdanix.cet4.view.ValueChangeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 单词Fragment
 */
@EFragment(R.layout.fragement_words)
public class WordsFragment extends BaseFragment implements View.OnClickListener, WordLearnedView,
        ValueChangeView.OnValueChangeListener {

    /**
     * Host hook for wrong-word review; onClick calls it directly whenever the user has at least
     * one wrong word.
     */
    private ReviewListener callbackListener;

    /**
     * The constructor only clears valueChangeView; views and the shared dialog are created later,
     * in initViews.
     */
    public WordsFragment() {
        valueChangeView = null;
    }

    /**
     * Must be set before the wrong-word entry can be tapped, because onClick calls
     * callbackListener.startReview() without a null check.
     */
    public void setCallbackListener(ReviewListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @ViewById(R.id.relativeLayout_word_cg)
    RelativeLayout challengeLayout;
    @ViewById(R.id.relativeLayout_word_zn) //智能复习
    RelativeLayout smartLayout;
    @ViewById(R.id.seekbar_wordfragement) //词汇掌握量
    Myseekbar wordSeekBar;
    @ViewById(R.id.words_biaoqian) //标签
    ImageView tagImage;
    @ViewById(R.id.relative_words_high) //高频词汇区域
    RelativeLayout highLayout;

    /**
     * Filled by refreshStudyState for the current review stage, then copied into smartText by
     * initViews, onResume and onHiddenChanged.
     */
    String reminderText;//智能复习提示文字

    /**
     * Only a logged-in user triggers the request. The sku id and user id pick the records, and the
     * reply is handled by WordRecordCallback, which is given this fragment and the activity.
     */
    @Override
    public void requestWordRecord() {
        if (UserManager.getInstance().isLogin()) {// 如果已经登陆
            ApiClient.getService().getWordRecords(SkuManager.getInstance().getSkuId(), UserManager.getInstance().getUserId(true))
                    .enqueue(new WordRecordCallback(this, getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initViews ran; dismissing keeps the
        // dialog window from outliving the fragment.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化
     */
    @AfterViews
    void initViews() {
        // This single dialog hosts three panels: the challenge tip, the mobile-data warning and
        // the download progress. Every caller sets which of challengeTipLayout,
        // warningDownloadLayout and downloadDialogLayout is visible before calling show().
        loadingDialog = new LayoutDialog(getActivity(), R.layout.dialog_download);
        beginLoadingView = (TextView) loadingDialog.contentView.findViewById(R.id.begin_loading);
        challengeTipLayout = (RelativeLayout) loadingDialog.contentView.findViewById(R.id.relative_words_cgts);
        warningDownloadLayout = (RelativeLayout) loadingDialog.contentView.findViewById(R.id.relative_words_warningdownload);
        downloadDialogLayout = (RelativeLayout) loadingDialog.contentView.findViewById(R.id.relative_download_dialog);
        remindTitleView = (TextView) loadingDialog.contentView.findViewById(R.id.text_zhinnegjx_title);
        restartButton= (TextView) loadingDialog.contentView.findViewById(R.id.tv_learn_restart);
        goOnButton = (TextView) loadingDialog.contentView.findViewById(R.id.tv_learn_goon);
        loadingSeekBar = (Myseekbar) loadingDialog.contentView.findViewById(R.id.seekbar_loading);
        afterLoadingView = (TextView) loadingDialog.contentView.findViewById(R.id.after_loading);
        animationImage = (ImageView) loadingDialog.contentView.findViewById(R.id.animation_jieya);
        beforeSizeView = (TextView) loadingDialog.contentView.findViewById(R.id.tv_beforeloading_size);
        warningYesView = (TextView) loadingDialog.contentView.findViewById(R.id.tv_warninyes);
        warningNoView = (TextView) loadingDialog.contentView.findViewById(R.id.tv_warningno);
        animationImage.setImageResource(R.drawable.loadinganimation);
        // The cast works only because the drawable was just set from R.drawable.loadinganimation;
        // onDownloadSuccess starts this animation and finishDownloadUi stops it.
        unzipAnimation = (AnimationDrawable) animationImage.getDrawable();
        afterLoadingLayout = (LinearLayout) loadingDialog.contentView.findViewById(R.id.ll_after_loading);
        beforeLoadingLayout = (LinearLayout) loadingDialog.contentView.findViewById(R.id.ll_before_loading);
        progressText = (TextView) loadingDialog.contentView.findViewById(R.id.loading_jindu);
        loadingLayout = (LinearLayout) loadingDialog.contentView.findViewById(R.id.ll_loading);
        downloadTitleView = (TextView) loadingDialog.contentView.findViewById(R.id.text_download_title);
        // With both flags off, the dialog closes only through its own buttons or through code that
        // hides or dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);//用户点击返回键不能关闭该Dialog

        // This fragment listens to every one of these views, and onClick tells them apart by view
        // id.
        challengeLayout.setOnClickListener(this);
        highLayout.setOnClickListener(this);
        wrongWordLayout.setOnClickListener(this);//错词复习监听
        afterLoadingView.setOnClickListener(this);//下载词汇量dialog後面的点击监听
        beginLoadingView.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        newWordLayout.setOnClickListener(this);//新词学习
        smartLayout.setOnClickListener(this);//智能复习监听
        warningYesView.setOnClickListener(this);
        warningNoView.setOnClickListener(this);
        try {
            // The maximum is the total number of WordMission rows, so the learned count that
            // refreshCounts sets as progress fills the bar in proportion. If a DbException occurs
            // it is swallowed and the bar keeps its previous maximum.
            wordSeekBar.setMax((int) DbManager.getWordDb().count(Selector.from(WordMission.class)));
        } catch (DbException e) {
        }
        // Runs first because it fills reminderText and reviewCount, which the next two lines
        // display.
        refreshStudyState(); //智能复习的学习状态
        smartText.setText(reminderText);
        refreshCounts();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both tracing hooks bracket the whole dispatch; the matching exit call is the last
        // statement of the method.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_warninyes) {
            // The user accepted downloading over mobile data, so the package info is requested.
            fetchZipInfo();
        } else if (v.getId() == R.id.tv_warningno) {
            // The user declined the download, so the word list opens without speech files.
            loadingDialog.dismiss();
            JumpUtils.getInstance().openWordList(activity);
        } else if (v.getId() == R.id.relative_words_high) { //高频词汇学习

            if (JumpUtils.checkLogin(activity, true)) {
                // true starts the high-frequency challenge; the regular challenge branch below
                // passes false.
                JumpUtils.startChallenge(context, true);
            }
        } else if (v.getId() == R.id.img_action_words_cihui) { //词汇表
            // The analytics event name carries the sku id as a suffix, so taps are counted per
            // sku.
            MobclickAgent.onEvent(context, StringUtils.concat("cihuibiao_", String.valueOf(SkuManager.getInstance().getSkuId())));
            if (JumpUtils.checkLogin(activity, true)) {
                // 查看本地语音文件是否存在
                File[] files = new File(FileUtils.getRootPath() + "speechAll/mp3/").listFiles();
                // listFiles returns null when the directory is missing, so the check handles both
                // an absent folder and an empty one.
                if (files != null && files.length > 0) { //语音文件存在
                    JumpUtils.getInstance().openWordList(activity);
                } else { //语音文件不存在，当天未提示过时下载
                    // Compares the stored "downloadSpeech" time, formatted as a date, with today's
                    // formatted date. If they differ, the network check and download offer run; on
                    // the same day the list opens directly.
                    String downStrings = DateUtils.formatDate(SpUtils.getLong(
                            context, "downloadSpeech", 0L));
                    if (!downStrings.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                        checkNetworkAndDownload();
                    } else {
                        JumpUtils.getInstance().openWordList(activity);
                    }
                }
            }
        } else if (v.getId() == R.id.begin_loading) { //开始下载zip：
            MobclickAgent.onEvent(context, StringUtils.concat("cihuibiaolxlj_", String.valueOf(SkuManager.getInstance().getSkuId())));
            DownLoadZip downLoadZip = null;
             try{
                 // A DbException leaves downLoadZip null, which is handled the same way as having
                 // no package row.
                 downLoadZip = DbManager.getUserDb().findFirst(DownLoadZip.class);
             }catch (DbException e){

             }
            // Without package info there is nothing to download, so the list opens without audio.
            if (downLoadZip == null) {
                JumpUtils.getInstance().openWordList(activity);
                loadingDialog.hide();
            } else {
                // Switches the dialog to its progress panel. The old speechAll directory is then
                // deleted, so the new package lands in an empty folder.
                showDownloadStart();
                // 开始下载
                FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
                // The call is kept in downloadCall so that the cancel tap and the progress error
                // handler can stop it. Byte progress is reported through DownloadProgressListener,
                // which is given this fragment.
                downloadCall=ApiClient.getDownloadService(new DownloadProgressListener(this)).download(downLoadZip.getZipUrl());
                downloadCall.enqueue(new ZipDownloadCallback(this));
            }
        } else if (v.getId() == R.id.after_loading) {
            MobclickAgent.onEvent(context, StringUtils.concat("cihuibiaolxsh_", String.valueOf(SkuManager.getInstance().getSkuId())));
            JumpUtils.getInstance().openWordList(activity);
            loadingDialog.hide();
        } else if(v.getId() == R.id.ll_loading) {
            // Cancels only a live call. The partial download is deleted in either case before the
            // list opens without audio.
            if (downloadCall!=null&&!downloadCall.isCanceled()){
                downloadCall.cancel();
            }
            FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
            loadingDialog.hide();
            JumpUtils.getInstance().openWordList(activity);
        }else if (v.getId() == R.id.relativeLayout_word_cg) {
            MobclickAgent.onEvent(context, StringUtils.concat("chuangguanbdc_", String.valueOf(SkuManager.getInstance().getSkuId())));
            if (JumpUtils.checkLogin(activity, true)) {
                JumpUtils.startChallenge(context, false);
            }
        } else if (v.getId() == R.id.relativeLayout_word_zn) { //智能复习
            MobclickAgent.onEvent(context, StringUtils.concat("zhinengfx_", String.valueOf(SkuManager.getInstance().getSkuId())));
            if (JumpUtils.checkLogin(activity, true)) {
                // reviewType comes from refreshStudyState. Values 0 to 2 start review rounds one
                // to three, 3 means every round is done, 4 means nothing has been learned yet, and
                // 5 means some words were never learned. Any other value does nothing.
                switch (reviewType) {
                    case 0:
                        JumpUtils.startReview(context, TestPaperEnum.ReviewType.zero);
                        break;
                    case 1:
                        JumpUtils.startReview(context, TestPaperEnum.ReviewType.first);
                        break;
                    case 2:
                        JumpUtils.startReview(context, TestPaperEnum.ReviewType.second);
                        break;
                    case 3:
                        showToast(R.string.word_zhineng_alllearn);
                        break;
                    case 4:
                        // Each prompt case shows only the challenge-tip panel and sets its own
                        // title and button texts.
                        challengeTipLayout.setVisibility(View.VISIBLE);
                        warningDownloadLayout.setVisibility(View.GONE);
                        downloadDialogLayout.setVisibility(View.GONE);
                        remindTitleView.setText(R.string.word_zn_remind_learn);
                        restartButton.setText(R.string.word_startcg);
                        goOnButton.setText(R.string.word_nogo);
                        loadingDialog.show();
                        // The buttons get new listeners each time the dialog is shown, so they act
                        // for whichever prompt opened it last.
                        restartButton.setOnClickListener(new FirstLearnStartListener(this));
                        goOnButton.setOnClickListener(new FirstLearnCancelListener(this));
                        break;
                    case 5:
                        challengeTipLayout.setVisibility(View.VISIBLE);
                        warningDownloadLayout.setVisibility(View.GONE);
                        downloadDialogLayout.setVisibility(View.GONE);
                        remindTitleView.setText(R.string.word_zn_remind_learn_yet);
                        restartButton.setText(R.string.word_startcg);
                        goOnButton.setText(R.string.word_nogo);
                        loadingDialog.show();
                        restartButton.setOnClickListener(new UnfinishedLearnStartListener(this));
                        goOnButton.setOnClickListener(new UnfinishedLearnCancelListener(this));
                        break;
                }
            }
        } else if (v.getId() == R.id.linear_wrongword) {
            MobclickAgent.onEvent(context, StringUtils.concat("cuocifx_", String.valueOf(SkuManager.getInstance().getSkuId())));
            if (JumpUtils.checkLogin(activity, true)) {
                // With zero wrong words, the prompt offers a challenge instead of an empty review;
                // otherwise the host starts the review.
                if (WordStateManager.getInstance().getWrongCount() == 0L) {
                    challengeTipLayout.setVisibility(View.VISIBLE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    remindTitleView.setText(R.string.word_nowrong);
                    restartButton.setText(R.string.word_startcg);
                    goOnButton.setText(R.string.word_nogo);
                    loadingDialog.show();
                    restartButton.setOnClickListener(new NoWrongWordStartListener(this));
                    goOnButton.setOnClickListener(new NoWrongWordCancelListener(this));
                } else {
                    callbackListener.startReview();
                }
            }
        } else if (v.getId() == R.id.linear_newword) {// 新词
            if (JumpUtils.checkLogin(activity, true)) {
                // With zero local new words, the prompt offers a challenge instead of opening an
                // empty new-word screen.
                if (WordStateManager.getInstance().getNewCount() == 0L) {// 本地没有新词
                    challengeTipLayout.setVisibility(View.VISIBLE);
                    downloadDialogLayout.setVisibility(View.GONE);
                    warningDownloadLayout.setVisibility(View.GONE);
                    remindTitleView.setText(R.string.word_all_newnoyet);
                    restartButton.setText(R.string.word_startcg);
                    goOnButton.setText(R.string.word_nostudy);
                    loadingDialog.show();
                    restartButton.setOnClickListener(new NoNewWordStartListener(this));
                    goOnButton.setOnClickListener(new NoNewWordCancelListener(this));
                } else {
                    JumpUtils.getInstance().openNewWords(activity);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * Runs on the UI thread ten seconds after it is called, so the unzip animation stays on screen
     * for that long before the list opens and the dialog hides.
     */
    @UiThread(delay = 10000)
    void finishDownloadUi() {
        animationImage.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        downloadTitleView.setVisibility(View.GONE);
        // Stops the animation that onDownloadSuccess started.
        unzipAnimation.stop();
        JumpUtils.getInstance().openWordList(activity);
        loadingDialog.hide();
    }
    AnimationDrawable unzipAnimation;
    ImageView animationImage;
    LinearLayout afterLoadingLayout;
    LinearLayout loadingLayout;
    LinearLayout beforeLoadingLayout;
    TextView restartButton;
    TextView goOnButton;
    RelativeLayout challengeTipLayout;
    RelativeLayout downloadDialogLayout;
    RelativeLayout warningDownloadLayout;
    TextView remindTitleView;
    TextView warningYesView;
    TextView warningNoView;

    TextView afterLoadingView;
    TextView progressText;
    /**
     * The latest zip download; it stays null until the first download starts.
     */
    Call<ResponseBody> downloadCall;
    /**
     * Runs on a background thread, because stream reads and the unzip block. The body is written
     * to words.zip and then extracted.
     */
    @Background
    void saveWordsZip(Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            InputStream in = body.byteStream();
            File zipDir = new File(FileUtils.getRootPath() + "speechAll/");
            if (!zipDir.exists()) {
                zipDir.mkdirs();
            }
            // The package is always written to words.zip under speechAll/, which is the path
            // unzipped below.
            File file = new File(zipDir, "words.zip");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(in);
            // Only the count returned by each read is written, so the last chunk is not padded.
            // For example, 2,500 bytes are written as 1,024, 1,024 and 452, and read then returns
            // -1.
            byte data[] = new byte[1024];
            int read;
            while ((read = bis.read(data)) != -1) {
                fileOutputStream.write(data, 0, read);
                fileOutputStream.flush();
            }
            // The streams are closed only on the success path. On IOException the method only
            // prints the stack trace, and neither onDownloadSuccess nor finishDownloadUi runs.
            fileOutputStream.close();
            bis.close();
            in.close();
            // This is posted to the UI thread to switch the dialog to its unzip view while this
            // thread continues with extraction.
            onDownloadSuccess();
            // The unzip runs on this background thread and finishes before finishDownloadUi is
            // scheduled, so the word list only opens after extraction.
            FileUtils.unzip(FileUtils.getRootPath() + "speechAll/words.zip", SkuManager.getInstance().getSkuId(), "speechAll/");
            finishDownloadUi();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread with a 1 ms delay. It hides the progress views, shows the unzip
     * title and animation, and starts the animation.
     */
    @UiThread(delay = 1)
    void onDownloadSuccess() {
        Toast toast = Toast.makeText(context, "\u4e0b\u8f7d\u6210\u529f", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }
        //解压
        animationImage.setVisibility(View.VISIBLE);
        afterLoadingLayout.setVisibility(View.VISIBLE);
        // The same title view used for the download text is reused for the unzip text.
        downloadTitleView.setText(getActivity().getString(R.string.word_jieya));
        downloadTitleView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.GONE);
        beforeSizeView.setVisibility(View.GONE);
        unzipAnimation.start();
    }

    /**
     * Receives the total and downloaded byte counts. The percentage is computed in long arithmetic
     * before the int cast: 30,000,000 of 60,000,000 gives 50. The megabyte text uses integer
     * division: 2,500,000 bytes gives "2M/" followed by totalSizeText.
     */
    @UiThread(delay = 1)
    void updateDownloadProgress(long contentLength, long sumSize) {
       try{
           downloadTitleView.setText(getActivity().getString(R.string.word_downloading));
           int where = (int) sumSize / 1000000;
           int totalCount = (int) contentLength / 1000000;
           loadingSeekBar.setProgress((int) (100 * sumSize / contentLength));
           progressText.setText(where + "M/" + totalSizeText);
           beforeSizeView.setVisibility(View.GONE);
           loadingSeekBar.setVisibility(View.VISIBLE);
           progressText.setVisibility(View.VISIBLE);
           animationImage.setVisibility(View.GONE);
           afterLoadingLayout.setVisibility(View.GONE);
           beforeLoadingLayout.setVisibility(View.GONE);
           loadingLayout.setVisibility(View.VISIBLE);
       }catch(ArithmeticException e){
           if (downloadCall!=null) {
               downloadCall.cancel();
           }
           FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
           loadingDialog.hide();
       }

    }
    /** 请求下载包信息*/
    void fetchZipInfo() {
        // Asks the server for the package info of the current sku; ZipInfoCallback is given this
        // fragment to continue the flow.
        ApiClient.getService().getDownloadZip(SkuManager.getInstance().getSkuId()).enqueue(new ZipInfoCallback(this));
    }

    /**
     * Showing a fragment again with hide and show does not call onResume, so onHiddenChanged
     * repeats the same refresh when the fragment becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        uploadLearnScores();
        refreshStudyState();
        smartText.setText(reminderText);
        refreshCounts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            uploadLearnScores();
            refreshStudyState();
            smartText.setText(reminderText);
            refreshCounts();
        }
    }

    /**
     * Created on the first upload and reused after that.
     */
    private WordLearnedPresenter learnedPresenter;

    private void uploadLearnScores() {
        // Uploads only when there are pending scores. Each map value is turned into a string by ""
        // + concatenation, and onScoresUploaded clears the scores so that later refreshes do not
        // send them again.
        if (ScoreManager.getInstance().getScores() > 0L) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("sku", "" + SkuManager.getInstance().getSkuId());
            map.put("uId", "" + UserManager.getInstance().getUserId(true));
            map.put("sId", "" + UserManager.getInstance().getUserInfo().getSchoolId());
            map.put("scores", "" + ScoreManager.getInstance().getScores());
            if (learnedPresenter == null) {
                learnedPresenter = new WordLearnedPresenter(this, getActivity());
            }
            learnedPresenter.uploadScores(map);
        }
    }

    TextView beginLoadingView; //开始下载
    TextView downloadTitleView; //下载标题
    Myseekbar loadingSeekBar;
    long reviewCount;//智能复习的数量
    int reviewType;//智能复习类型

    LayoutDialog loadingDialog;

    ValueChangeView valueChangeView;

    /**
     * Redraws every counter for the current sku. It reads reviewCount, so refreshStudyState should
     * run first.
     */
    public void refreshCounts() {
        todayNumView.setText("" + WordStateManager.getInstance().getTodayCount(SkuManager.getInstance().getSkuId()));//今日掌握
        weekNumView.setText("" + WordStateManager.getInstance().getWeekCount(SkuManager.getInstance().getSkuId()));//每周掌握
        try {
            long totalCount = DbManager.getWordDb().count(WordMission.class);//词汇总数
            smartNumView.setText(reviewCount + "");
            String dataCount = StringUtils.concat(String.valueOf(WordStateManager.getInstance().getLearnedCount(SkuManager.getInstance().getSkuId())), "/", String.valueOf(totalCount));
            SpannableString spannableString = new SpannableString(dataCount);
            // Colors only the learned part before "/": in "120/4500" the span covers indices 0 to
            // 3, so "120" is colored.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color5)), 0, dataCount.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allNumView.setText(spannableString);
            // The learned count is measured against the maximum set in initViews, which is the
            // total number of words.
            wordSeekBar.setProgress((int) WordStateManager.getInstance().getLearnedCount(SkuManager.getInstance().getSkuId()));
            wrongNumView.setText(WordStateManager.getInstance().getWrongCount() + "");
            newNumView.setText(WordStateManager.getInstance().getNewCount() + "");
            highNumView.setText("[" + HighWordManager.getInstance().getLearnedCount() + "/" + DbManager.getWordDb().count(WordMissionHigh.class) + "]");
        } catch (DbException e) {
        }
        loadHeroInfo();//英雄榜
    }

    /**
     * A logged-out user always gets the first-round text and a count of 0. Otherwise the review
     * stage is chosen from WordStateTable counts filtered by the current user and sku.
     */
    public void refreshStudyState() {
        if (!JumpUtils.checkLogin(activity, false)) {
            reminderText = getActivity().getString(R.string.word_zn_first);
            reviewCount = 0L;
            smartText.setText(reminderText);
            smartNumView.setText("" + reviewCount);
            smartNumView.setVisibility(View.VISIBLE);
            tagImage.setVisibility(View.VISIBLE);
        } else {
            try {
                // The branches are checked in order and the first match wins: all words at state 3
                // gives type 3; no row with a state other than -1 gives type 4; any row at 0 gives
                // type 0; otherwise fewer learned rows than words gives type 5; then any row at 1
                // gives type 1; then any row at 2 gives type 2.
                if (DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 3)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", SkuManager.getInstance().getSkuId())) == DbManager.getWordDb().count(WordMission.class)) {
                    //已经第三轮复习完毕
                    reminderText = getActivity().getString(R.string.word_all_learnreview);
                    reviewType = 3;
                    reviewCount = 0L;
                    smartNumView.setVisibility(View.GONE);
                    tagImage.setVisibility(View.GONE);
                } else if (DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "!=", -1)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", SkuManager.getInstance().getSkuId())) == 0L) {
                    //没有学过
                    reminderText = getActivity().getString(R.string.word_zn_first);
                    reviewType = 4;
                    reviewCount = 0L;
                    smartNumView.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.VISIBLE);
                } else if (DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 0)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", SkuManager.getInstance().getSkuId())) > 0L) {
                    //第一轮复习未完成
                    reminderText = getActivity().getString(R.string.word_zn_first);
                    reviewType = 0;
                    reviewCount = DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                            .where("review_state", "=", 0)
                            .and("userid", "=", UserManager.getInstance().getUserId(true))
                            .and("skuid", "=", SkuManager.getInstance().getSkuId()));
                    smartNumView.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.VISIBLE);
                } else if (DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 0)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", SkuManager.getInstance().getSkuId())) == 0L
                        && DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "!=", -1)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", SkuManager.getInstance().getSkuId()))
                        < DbManager.getWordDb().count(Selector.from(WordMission.class))) {
                    //还有单词没有学过
                    reminderText = getActivity().getString(R.string.word_zn_first);
                    // Because this check comes before the state 1 and state 2 checks, a user with
                    // 100 words and 40 learned, none of them at state 0, gets type 5 even if some
                    // rows are at 1 or 2.
                    reviewType = 5;
                    reviewCount = 0L;
                    smartNumView.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.VISIBLE);
                } else if (DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 1)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", SkuManager.getInstance().getSkuId())) > 0L) {
                    //第一轮复习完毕
                    reminderText = getActivity().getString(R.string.word_zn_second);
                    reviewType = 1;
                    reviewCount = DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                            .where("review_state", "=", 1)
                            .and("userid", "=", UserManager.getInstance().getUserId(true))
                            .and("skuid", "=", SkuManager.getInstance().getSkuId()));
                    smartNumView.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.VISIBLE);
                } else if (DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                        .where("review_state", "=", 2)
                        .and("userid", "=", UserManager.getInstance().getUserId(true))
                        .and("skuid", "=", SkuManager.getInstance().getSkuId())) > 0L) {
                    //第二轮复习完毕
                    reminderText = getActivity().getString(R.string.word_zn_third);
                    reviewType = 2;
                    reviewCount = DbManager.getUserDb().count(Selector.from(WordStateTable.class)
                            .where("review_state", "=", 2)
                            .and("userid", "=", UserManager.getInstance().getUserId(true))
                            .and("skuid", "=", SkuManager.getInstance().getSkuId()));
                    smartNumView.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.VISIBLE);
                }
                // Both views are drawn only when the queries succeed; a DbException skips them and
                // leaves the earlier text.
                smartText.setText(reminderText);
                smartNumView.setText("" + reviewCount);
            } catch (DbException e) {
            }
        }
    }

    private void loadHeroInfo() {
        // Requests the hero-board data for the sku; HeroInfoCallback is given this fragment, and
        // the call is passed to addCall.
        Call<BaseModle<FirstHeroinfo>> call = ApiClient.getService().getFirstHero(SkuManager.getInstance().getSkuId());
        call.enqueue(new HeroInfoCallback(this));
        addCall(call);
    }

    @Override
    public void onValueChange(float currentFushu) {
    }


    @Override
    public void onScoresUploaded() {
        // Clearing the scores here keeps uploadLearnScores from sending the same total on the next
        // resume.
        ScoreManager.getInstance().clearScores();
    }

    @Override
    public void showRankInfo(Rankinfo currentInfo) {
    }

    @Override
    public void onRequestFailed() {
    }

    @ViewById(R.id.iv_hearo)
    SimpleDraweeView heroImage;
    @ViewById(R.id.rl_heorbang)
    RelativeLayout heroLayout; //英雄榜

    /**
     * With no connection, the list opens without audio. On mobile data, the warning panel asks
     * first, and its yes button calls fetchZipInfo. On Wi-Fi, the package info is requested at
     * once.
     */
    public void checkNetworkAndDownload() {
        if (!NetworkUtils.isConnected()) {
            showToast(R.string.no_network);
            JumpUtils.getInstance().openWordList(activity);
        } else if (!NetworkUtils.isWifi()) {
            challengeTipLayout.setVisibility(View.GONE);
            downloadDialogLayout.setVisibility(View.GONE);
            warningDownloadLayout.setVisibility(View.VISIBLE);
            loadingDialog.show();
        } else {
            fetchZipInfo();
        }
    }

    /**
     * Posted to the UI thread. It resets the progress bar to 0 and the text to "0M/" plus
     * totalSizeText, and switches the dialog from its pre-download view to the progress view.
     */
    @UiThread(delay = 1)
    void showDownloadStart() {
        downloadTitleView.setText(context.getString(R.string.word_downloading));
        loadingSeekBar.setProgress(0);
        progressText.setText("0M/" + totalSizeText);
        beforeSizeView.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        animationImage.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }
    /**
     * The total package size label, shown after the downloaded megabytes in progressText.
     */
    String totalSizeText;
    /**
     * Implemented by the host to start the wrong-word review; onClick calls it through
     * callbackListener.
     */
    public interface ReviewListener {
        void startReview();
    }

    @ViewById(R.id.words_zhinneg_num)
    TextView smartNumView;//智能复习数量
    @ViewById(R.id.words_high_num)
    TextView highNumView; //高频词汇量
    @ViewById(R.id.text_wrong_num)
    TextView wrongNumView;//错词数量
    @ViewById(R.id.text_word_allnum)
    TextView allNumView;//全部词汇进度
    @ViewById(R.id.text_word_weeknum)
    TextView weekNumView; //每周掌握量
    @ViewById(R.id.text_word_todaynum)
    TextView todayNumView; //今日掌握量
    @ViewById(R.id.text_word_newnum) //新词总数
    TextView newNumView; //新词
    /**
     * The pre-download size label; it is hidden as soon as the download progress appears.
     */
    @ViewById(R.id.tv_beforeloading_size) //beforeLoadingLayout--大小
    TextView beforeSizeView;
    @ViewById(R.id.linear_newword) //新词
    LinearLayout newWordLayout;
    @ViewById(R.id.linear_wrongword) //错词
    LinearLayout wrongWordLayout;
    @ViewById(R.id.text_words_zhineng) //智能复习提示文字
    TextView smartText; //智能复习标题
}
