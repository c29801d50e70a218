/*
 * Shows the result of one spoken-English test: the English sentence with each wrong word coloured
 * by its score, the Chinese sentence, the overall score, and buttons to play, save and share the
 * recording. init reads the record and the item detail JSON from arguments and ConfigStore, then
 * initViews builds the text spans and wires the three throttled click handlers. Save and share
 * both upload the recording first through uploadRecord when the record is not yet uploaded, then
 * notify AlmeVioActivity or open the share page. In-flight uploads are tracked in
 * DownloadTaskManager under the record's save path, so every "is it uploading" check elsewhere
 * keys on that path.
 */
package com.evdanix.cet.fragment.almevio.almevio_detail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet.entity.almevio.UploadAlmeVioRecordResult;
import com.evdanix.cet.entity.almevio.UploadAlmeVioRecordResultEntity;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.data.EmptyHolder;
import app.data.SpeechPlayEvent;

import app.helper.AnimationHelper;
import app.helper.ExamTypeHelper;
import app.helper.ImageLoadHelper;
import app.helper.AppRouter;
import app.helper.SharedPrefsHelper;
import app.helper.SpeechUtils;
import app.helper.StringUtils2;
import app.helper.MediaPlayerFactory;

import app.http.CompletableListener;
import app.http.ErrorCallback;
import app.http.RetrofitClients;
import app.http.SuccessListener;

import app.rx.ClickObserver;
import binding.RxViewClicks;
import io.reactivex.disposables.Disposable;

import app.timer.VoicePlayer;

import app.cache.ConfigStore;

import download.DownloadTaskManager;

import dialog.CetAlertDialog;

import almevio.AlmeVioRecordDao;

import forum2.AlmeVioActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 口语测试结果页
 */
@EFragment(R.layout.cet_fragment_almevio_pingce_result)
public class PingCeResultFragment extends BaseFragment {

    @ViewById
    TextView g; //"英文评测内容，错误单词高亮"
    @ViewById
    TextView h; //"中文评测内容"
    @ViewById
    TextView i;//"分数"
    @ViewById
    FrameLayout j;// "播放按钮"
    @ViewById
    SimpleDraweeView k; //语音播放按钮的图标
    @ViewById
    FrameLayout l;//mVSave 保存
    @ViewById
    FrameLayout m;//mVShare 分享

    private AlmeVioPingCeJiLu record;//口语测评结果
    private int recordCount;//口语测试记录总数
    /**
     * Used only by the save click: with recordCount equal to 5 and this value above 0, the
     * keep-latest-five prompt is shown and this index is looked up through
     * AlmeVioRecordDao.findByIdx.
     */
    private int firstRecordIdx;//口语测试第一条记录
    private boolean isMeasureHeight = false;//记录是否已经量出首次高度
    /**
     * Created fresh for each playback and owned here until stopPlayback stops, releases and nulls
     * it, so a non-null value means a player may still hold resources.
     */
    private MediaPlayer player;
    /**
     * Non-null from the moment a share request is enqueued until either callback clears it, which
     * lets shareRecord refuse a second share while one is pending.
     */
    private Call<BaseModle<String>> shareCall;
    /**
     * Set by either button of the save prompt so that the programmatic re-click of save skips the
     * prompt, and cleared again once save gets past it, so the next manual save can prompt again.
     */
    private boolean alertShown;
    /**
     * Holds the recording fetch started by the play button; the fetch callbacks set it back to
     * null, and while it is set and executed the play button only shows a toast.
     */
    private Call<ResponseBody> downloadCall;
    /**
     * Pending share of the oldest record, started from the save prompt; it is nulled in both
     * callbacks so a later prompt can start another.
     */
    private Call firstShareCall;
    private String chineseSentence = "";//中文评测内容
    private String englishSentence = "";//英文评测内容
    /**
     * Passed to AppRouter.openOneRecordShare together with the English sentence when a share
     * succeeds.
     */
    private String shareImg;// 分享图片
    /**
     * The same listener instance is handed to every requestAudioFocus4 call, so focus changes for
     * all playbacks land in one place.
     */
    public AudioFocusListener audioFocusListener = new AudioFocusListener();

    public PingCeResultFragment() {
    }

    /**
     * Must run before initViews, because the sentences and the record it loads are what initViews
     * renders; a missing "pingCeAlmeVioResult" argument makes the first record access throw.
     */
    @Override
    public void init() {
        Bundle arguments = this.getArguments();

        this.record = (AlmeVioPingCeJiLu) arguments.getSerializable("pingCeAlmeVioResult");
        this.recordCount = arguments.getInt("almeVioPingCeSize");
        this.firstRecordIdx = arguments.getInt("kouYuPingCeNo1Idx");
        this.isMeasureHeight = arguments.getBoolean("almeVioPingCeResultFragmentIsMessureHeight", false);

        // The spoken item's detail JSON is read from the key "almeVioDetail" plus spokenId. If
        // nothing is stored, Gson returns null and the getters below throw.
        String almeVioDetailJson = ConfigStore.getInstance(context).getString(StringUtils2.concat("almeVioDetail", this.record.getSpokenId()));
        // A TypeToken is used so Gson builds an OralDetailInfo from the stored string; the object
        // is only read here, and only its three strings are kept.
        Type type = new TypeToken<OralDetailInfo>() {
        }.getType();
        OralDetailInfo almeVioDetailInfo = new Gson().fromJson(almeVioDetailJson, type);
        this.chineseSentence = almeVioDetailInfo.getChinese();
        this.englishSentence = almeVioDetailInfo.getEnglish();
        this.shareImg = almeVioDetailInfo.getShareImg();

        // Starts an upload only when no upload for this save path is registered and the record is
        // not marked uploaded, so opening the page while a previous upload is still running does
        // not send the file twice.
        if (DownloadTaskManager.getInstance().getTask(this.record.getSavePath()) == null && !this.record.isUpload()) {//未完成上次结果上传
            uploadRecord(this.record.getSavePath(), this.record.getSpokenId(), this.record.getScore(), this.record.getAudioSecond(), this.record.getWrongWords(), null);
        }
        // Registration is paired with unregister in onDestroy; it lets a SpeechPlayEvent from
        // elsewhere stop this page's playback.
        EventBus.getDefault().register(this);
        android.util.Log.e("PingCeResultFragment", "Create");
    }

    /**
     * Retries the pending upload with the same guard as init before leaving, with no listener, so
     * its result only updates the stored record and the activity list.
     */
    @Override
    public void onDestroy() {
        //提交结果
        if (DownloadTaskManager.getInstance().getTask(this.record.getSavePath()) == null && !this.record.isUpload()) {//未完成上次结果上传
            uploadRecord(this.record.getSavePath(), this.record.getSpokenId(), this.record.getScore(), this.record.getAudioSecond(), this.record.getWrongWords(), null);
        }
        // Unregistered before super.onDestroy so no SpeechPlayEvent reaches the fragment after it
        // is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any SpeechPlayEvent on the default bus stops this page's recording and resets the play icon.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(SpeechPlayEvent event) {

        this.stopPlayback();
    }

    /**
     * Playback is stopped whenever the fragment pauses, so audio never keeps going on a page that
     * is not in the foreground.
     */
    public void onPause() {
        this.stopPlayback();
        super.onPause();
    }

    /**
     * Runs after the views are bound, and reads englishSentence, chineseSentence and record, which
     * init must already have set.
     */
    @AfterViews
    void initViews() {
        // When AppTypeHelper reports app type 7, the share button is hidden and its handler can
        // only be reached by code.
        if(AppTypeHelper.INSTANCE.getAPP_TYPE() == 7){
            m.setVisibility(View.GONE);
        }
        //"错误单词"
        String pingCeAlmeVioEnLower = this.englishSentence.toLowerCase();
        // Spans go on the original-case sentence while all searching happens in the lowercase
        // copy; both strings keep the same length, so an index from one is valid in the other.
        SpannableString ss = new SpannableString(this.englishSentence);

        String wrongWords = this.record.getWrongWords();
        // Drops the first and last character of the stored text, for example
        // {"apple":"45","go":"70"} becomes "apple":"45","go":"70"; an empty "{}" gives an empty
        // string, which the check below treats as no wrong words.
        String noKuoHaoWrongWordsJson = wrongWords.substring(1, wrongWords.length() - 1);
        Log.e("noKuoHaoWrongWordsJr", "noKuoHaoWrongWordsJsonStr = " + noKuoHaoWrongWordsJson);
        // Splitting on commas gives one element per pair, here "apple":"45" and "go":"70"; each
        // element then loses its outer quotes and its remaining quotes before being split on the
        // colon into word and score.
        String[] wrongWordsArr = noKuoHaoWrongWordsJson.split(",");
        // Highlighting runs whenever the stripped text is non-empty, so one or more wrong words
        // are highlighted. Each element is then handled as a quoted
        // "word":score pair.
        if (!TextUtils.isEmpty(noKuoHaoWrongWordsJson)) {//有错误单词
            for (int i = 0; i < wrongWordsArr.length; i++) {
                String wrongWordsArrStr = wrongWordsArr[i];
                //要将json字符串中首尾双引号去掉
                wrongWordsArrStr = wrongWordsArrStr.substring(1, wrongWordsArrStr.length() - 1);
                //然后冒号拆分
                String[] keyValuePair = wrongWordsArrStr.replaceAll("\"", "").split(":");

                // An element with no colon yields one piece and is skipped without any highlight.
                if (keyValuePair != null && keyValuePair.length >= 2) {
                    String word = keyValuePair[0];
                    String wordDeFen = keyValuePair[1];
                    // A score that is not a valid integer stays 0 after the caught
                    // NumberFormatException, so the word gets the colour getScoreSpan gives below
                    // 60.
                    int wordScore = 0;
                    try {
                        wordScore = Integer.valueOf(wordDeFen);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Log.e("noKuoHaoWrongWordsJr", "word = " + word + " , wordDeFen = " + wordDeFen);

                    //给错误单词设置颜色
                    ForegroundColorSpan foregroundColorSpan = getScoreSpan(wordScore);
                    //全文小写中截取错误单词
                    int startIndex = pingCeAlmeVioEnLower.indexOf(word);
                    // For "go" in "let us go" the lowercase copy gives startIndex 7 and endIndex
                    // 9; a word not found gives -1 and -1 + length, which makes setSpan throw
                    // below.
                    int endIndex = pingCeAlmeVioEnLower.indexOf(word) + word.length();
                    Log.e("noKuoHaoWrongWordsJr", "startIndex = " + startIndex + " , endIndex = " + endIndex);
                    //在大小写一致的原文中设置
                    try {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour to exactly these characters.
                        ss.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(context,PingCeResultFragment.class.getSimpleName() +" wrongWords : " + wrongWords + " , pingCeAlmeVioEn =" + englishSentence);
                        Log.e("otherException:",PingCeResultFragment.class.getSimpleName() + " wrongWords : " + wrongWords + " , pingCeAlmeVioEn =" + englishSentence);
                        // A word that cannot be placed is reported to MobclickAgent with the raw
                        // wrong-words text and sentence, then skipped, so the other words are
                        // still coloured.
                        continue;
                    }
                    //然后把这部分变形
                    StringBuffer buffer = new StringBuffer();
                    // The mask has exactly as many characters as the word, which keeps every later
                    // index in the lowercase copy aligned with the original sentence.
                    for (int j = 0; j < word.length(); j++) {
                        buffer.append("￥");
                    }
                    //设置完第一个变形后,对于相同的单词不在处理
                    pingCeAlmeVioEnLower = pingCeAlmeVioEnLower.replaceFirst(word, buffer.toString());
                    Log.e("noKuoHaoWrongWordsJr", "pingCeAlmeVioEnLower = " + pingCeAlmeVioEnLower);
                }
            }
        }
        // Set once after the loop, so the view shows every span added above in a single update.
        g.setText(ss);

        //"中文评测内容"
        h.setText(this.chineseSentence);

        //"分数"
        String fen = this.context.getString(R.string.cet_text_fen);
        // For a score of 85 the text is the number followed by the cet_text_fen string, and the
        // whole of it gets the colour for 85 and above.
        String pingCeFenShu = StringUtils2.concat(record.getScore(), fen);
        ForegroundColorSpan span = getScoreSpan(record.getScore());
        int end = pingCeFenShu.length();
        SpannableString headSpann = new SpannableString(pingCeFenShu);
        headSpann.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        i.setText(headSpann);


        //播放按钮点击
        RxViewClicks.clicks(j)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // While a recording fetch is still pending, further taps only show a
                        // toast, so no second fetch or player is started.
                        if (PingCeResultFragment.this.downloadCall != null && PingCeResultFragment.this.downloadCall.isExecuted()) {
                            PingCeResultFragment.this.showToast4("正在下载您的录音 请稍后");
                            return;
                        }

                        // A tap during playback stops it, so the button toggles between play and
                        // stop.
                        if (PingCeResultFragment.this.player != null && player.isPlaying()) {
                            PingCeResultFragment.this.stopPlayback();
                            PingCeResultFragment.this.showToast4("再次点击重新播放");
                            return;
                        }

                        // A non-empty save path means the recording is on the device and plays
                        // directly; otherwise it is fetched with record.getAudio().
                        String path = record.getSavePath();
                        boolean focusGranted;
                        if (!TextUtils.isEmpty(path)) {
                            // Playback starts only when audio focus is granted; if it is refused
                            // the tap does nothing.
                            focusGranted = PingCeResultFragment.this.requestAudioFocus4(PingCeResultFragment.this.getActivity());
                            if (!focusGranted) {
                                return;
                            }

                            // Replaces any earlier player reference; a previous player has already
                            // been released by stopPlayback, because the playing case returns
                            // above.
                            PingCeResultFragment.this.player = MediaPlayerFactory.createFromPath(context, path);
                            // An EmptyHolder is posted on the default bus just before this page's
                            // playback starts.
                            EventBus.getDefault().post(new EmptyHolder());
                            PingCeResultFragment.this.player.start();
                            PingCeResultFragment.this.k.setImageURI(ImageLoadHelper.resourceUri(R.drawable.cet_almevio_ceping_result_my_record_playing));
                            AnimationHelper.playLinearAnimation(PingCeResultFragment.this.k, PingCeResultFragment.this.activity, R.anim.xuanzhuan);
                              showToast4("再次点击停止");
                            // The completion listener is set after start, and at the end of the
                            // clip it calls stopPlayback, which releases the player and restores
                            // the icon.
                            PingCeResultFragment.this.player.setOnCompletionListener(
                                    new MediaPlayer.OnCompletionListener() {
                                        public void onCompletion(MediaPlayer player) {

                                            PingCeResultFragment.this.stopPlayback();
                                        }
                                    }
                            );
                        } else {
                            focusGranted = PingCeResultFragment.this.requestAudioFocus4(PingCeResultFragment.this.getActivity());
                            if (!focusGranted) {
                                return;
                            }

                            // The empty player is handed to SpeechUtils.fetchSpeech, which fills
                            // it from the record id and audio value; the playing icon and
                            // completion listener are set only once onStart fires.
                            PingCeResultFragment.this.player = MediaPlayerFactory.createPlayer();
                            PingCeResultFragment.this.downloadCall = SpeechUtils
                                    .fetchSpeech(context, PingCeResultFragment.this.player, record.getId(), record.getAudio(),
                                            new CompletableListener<String>() {
                                                public void onStart() {

                                                    PingCeResultFragment.this.k.setImageURI(ImageLoadHelper.resourceUri(R.drawable.cet_almevio_ceping_result_my_record_playing));
                                                    AnimationHelper.playLinearAnimation(PingCeResultFragment.this.k, PingCeResultFragment.this.activity, R.anim.xuanzhuan);
                                                    PingCeResultFragment.this.player.setOnCompletionListener(
                                                            new MediaPlayer.OnCompletionListener() {
                                                                public void onCompletion(MediaPlayer player) {

                                                                    PingCeResultFragment.this.stopPlayback();
                                                                }
                                                            }

                                                    );
                                                }

                                                // Clearing downloadCall on error lets the next tap
                                                // try the fetch again instead of seeing the
                                                // "downloading" toast.
                                                public void onError(String message) {
                                                    PingCeResultFragment.this.downloadCall = null;
                                                }
                                                public void onSuccsess(String result) {
                                                    PingCeResultFragment.this.downloadCall = null;
                                                }

                                                // onComplete only shows the "downloading" toast;
                                                // clearing downloadCall is left to onError and
                                                // onSuccsess.
                                                public void onComplete() {

                                                    PingCeResultFragment.this.showToast4("正在下载您的录音");
                                                }
                                            });
                            // The fetch call is passed to the BaseFragment addCall helper along
                            // with the share calls.
                            PingCeResultFragment.this.addCall(PingCeResultFragment.this.downloadCall);
                        }

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });


        //mVSave --> 保存
        RxViewClicks.clicks(this.l)
                .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {

                // Any playback is stopped first, since save may upload the recording or refresh
                // the activity's record list.
                PingCeResultFragment.this.stopPlayback();

                // The prompt appears only when five records exist, this page is not at index 0 and
                // it was not just answered; either button sets alertShown and then saving goes on
                // by re-clicking this same button.
                if (!alertShown && recordCount == 5 && firstRecordIdx > 0) {
                    new CetAlertDialog(PingCeResultFragment.this.activity, "只保留您测试的最新五次记录，若想永久保存记录，请分享",
                            "先去分享", "继续测试",
                            new CetAlertDialog.AlertPopListener() {
                                @Override
                                public void alertPopComfirmClick() {

                                    alertShown = true;

                                    // Guards against a second share of the oldest record while the
                                    // first request is still running.
                                    if (firstShareCall != null && firstShareCall.isExecuted()) {
                                        PingCeResultFragment.this.showToast4("正在分享第一条记录，请稍后");
                                        return;
                                    }
                                    // The oldest record has to exist in the local DAO with a
                                    // server id; if it is missing, the user is told to scroll to
                                    // it so its own page uploads it first.
                                    UploadAlmeVioRecordResult firstRecord = AlmeVioRecordDao.findByIdx(firstRecordIdx);
                                    if (firstRecord == null) {
                                        PingCeResultFragment.this.showToast4("检测到第一条记录未上传成功，请滑动到第一条，记录将会自动上传");
                                        return;
                                    }
                                    PingCeResultFragment.this.showProgressDialog();
                                    // Shares the oldest record by its server id; whether it
                                    // succeeds or is reported as already shared, save is
                                    // re-triggered and, with alertShown now true, goes straight
                                    // past the prompt.
                                    firstShareCall = RetrofitClients.englishService()
                                            .shareSpokenTest(firstRecord.getId(), LoginUserInfoHelper.getInstance().getUserId(),
                                                    ExamTypeHelper.getVersionCode(), ExamTypeHelper.getExamTypeCode(true), 1);
                                    firstShareCall.enqueue(new ErrorCallback<BaseModle<String>>() {
                                        @Override
                                        public void handleError(Throwable e, BaseModle<String> body) {

                                            PingCeResultFragment.this.dismissProgressDialog();
                                            firstShareCall = null;
                                            // STATE_ALMEVIO_SHAREED arrives through the error path
                                            // but means the record was already shared. It is
                                            // treated as success and save is re-triggered.
                                            if (body != null && body.getState() == BaseModleNoinfo.STATE_ALMEVIO_SHAREED) {
                                                PingCeResultFragment.this.showToast4("您的第一条记录已保存到过同学圈了");
                                                if (PingCeResultFragment.this.l != null) {
                                                    l.performClick();
                                                }
                                            } else {
                                                PingCeResultFragment.this.showToast4(
                                                        body == null || TextUtils.isEmpty(body.getResInfo()) ? "分享失败" : body.getResInfo());
                                            }
                                        }

                                        @Override
                                        public void handleSuccess(BaseModle<String> body) {

                                            PingCeResultFragment.this.dismissProgressDialog();
                                            PingCeResultFragment.this.showToast4("第一条记录已保存到同学圈");
                                            firstShareCall = null;
                                            // The null check covers a view that is gone by the
                                            // time the network reply arrives.
                                            if (PingCeResultFragment.this.l != null) {
                                                l.performClick();
                                            }
                                        }
                                    });
                                    PingCeResultFragment.this.addCall(firstShareCall);
                                }

                                @Override
                                public void alertPopConcelClick() {

                                    // Choosing to keep testing also sets alertShown, so the
                                    // re-click below saves without sharing the oldest record.
                                    alertShown = true;

                                    if (PingCeResultFragment.this.l != null) {
                                        l.performClick();
                                    }
                                }
                            }).show();
                    return;
                }

                // Reset here so that only the single re-click that follows a prompt answer skips
                // the prompt.
                alertShown = false;

                // An upload still registered for this save path blocks saving, so the file is not
                // sent twice.
                if (DownloadTaskManager.getInstance().isDownloading(record.getSavePath())) {
                    PingCeResultFragment.this.showToast4("正在同步您的测评记录，请稍后再试");
                    return;
                }

                // Uploads first when needed, and notifies the activity only from the success
                // callback; a failed upload only shows a toast.
                if (!record.isUpload()) {
                    PingCeResultFragment.this.uploadRecord(record.getSavePath(), record.getSpokenId(), record.getScore(), record.getAudioSecond(), record.getWrongWords(), new SuccessListener<UploadAlmeVioRecordResultEntity>() {
                        @Override
                        public void onError(UploadAlmeVioRecordResultEntity entity) {
                            PingCeResultFragment.this.showToast4("上传语音失败");
                        }

                        @Override
                        public void onSuccsess(UploadAlmeVioRecordResultEntity entity) {
                            // The activity is cast to AlmeVioActivity; the null check covers an
                            // upload that finishes after the fragment is detached.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ((AlmeVioActivity) activity).notifyRecordChanged();
                            }
                        }
                    });

                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        ((AlmeVioActivity) activity).notifyRecordChanged();
                    }
                }

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }

        });


        //"mVShare"-->分享
        RxViewClicks.clicks(m)
                .throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {

                // The first share shows a one-time notice; dismissing it stores the flag and
                // re-clicks share, so the real share happens on that second pass.
                if (!SharedPrefsHelper.getBoolean(context, "singleAlmeVioIsFirstShare", false)) {//第一次分享
                    CetAlertDialog cetAlertDialog = new CetAlertDialog(
                            PingCeResultFragment.this.activity,
                            "默认分享到英语社区，获得更多赞", "知道了", "退下", null
                    );
                    cetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            // Written with putBooleanSync before the re-click, so the re-click
                            // reads true and does not show the notice again.
                            SharedPrefsHelper.putBooleanSync(context, "singleAlmeVioIsFirstShare", true);
                            if (m != null) {
                                m.performClick();
                            }
                        }

                    });
                    cetAlertDialog.show();
                    return;
                }

                // Same save-path check as save: no share while an upload for this recording is
                // still running.
                if (DownloadTaskManager.getInstance().isDownloading(record.getSavePath())) {
                    PingCeResultFragment.this.showToast4("正在同步您的测评记录，请稍后再分享");
                    return;
                }

                // A share needs the server id that a successful upload copies into record, so an
                // upload always comes before shareRecord here.
                if (!record.isUpload()) {
                    PingCeResultFragment.this.uploadRecord(record.getSavePath(), record.getSpokenId(), record.getScore(), record.getAudioSecond(), record.getWrongWords(), new SuccessListener<UploadAlmeVioRecordResultEntity>() {
                        @Override
                        public void onError(UploadAlmeVioRecordResultEntity entity) {

                            PingCeResultFragment.this.showToast4("上传语音失败");
                        }

                        public void onSuccsess(UploadAlmeVioRecordResultEntity entity) {
                            PingCeResultFragment.this.shareRecord(record);
                        }
                    });
                } else {
                    PingCeResultFragment.this.shareRecord(record);
                }

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }

        });

    }

    /**
     * 上传语音记录 上传成功后将返回结果保存
     */
    private void uploadRecord(final String savePath, final int spokenId, final int score, final int audioSecond, final String wrongWords,
                    final SuccessListener<UploadAlmeVioRecordResultEntity> listener) {
        // The recording at savePath is sent as the file part, with its content type guessed from
        // the file name.
        File file = new File(savePath);
        RequestBody requestFile = RequestBody
                .create(MediaType.parse(RetrofitClients.guessContentType(file.getName())), file);
        Map<String, String> pairs = new HashMap<>();
        // Form fields carry the user id, the spoken item id, the score and the audio length as
        // strings, plus the wrong-words text.
        pairs.put("userId", String.valueOf(LoginUserInfoHelper.getInstance().getUserId()));
        pairs.put("spokenId", String.valueOf(spokenId));
        pairs.put("score", String.valueOf(score));
        pairs.put("audioSecond", String.valueOf(audioSecond));
        // wrongWords is sent URL-encoded as UTF-8, falling back to the raw text only if that
        // encoding throws.
        try {
            //utf-8转码
            pairs.put("wrongWords", URLEncoder.encode(wrongWords, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            pairs.put("wrongWords", wrongWords);
        }
        // The request is enqueued and then registered in DownloadTaskManager under the save path;
        // both callbacks remove that entry, so the path counts as uploading only while the call is
        // pending.
        Call<BaseModle<UploadAlmeVioRecordResultEntity>> call = RetrofitClients
                .englishService().saveSpokenTestRecord(pairs, requestFile);
        call.enqueue(new ErrorCallback<BaseModle<UploadAlmeVioRecordResultEntity>>() {
            @Override
            public void handleError(Throwable e, BaseModle<UploadAlmeVioRecordResultEntity> body) {
                //上传语音失败
                Log.e("PingCeFragent", "语音上次服务器失败");
                // Removing the task on failure clears the way for the retries in init, onDestroy,
                // save and share.
                DownloadTaskManager.getInstance().removeTask(record.getSavePath());
                if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void handleSuccess(BaseModle<UploadAlmeVioRecordResultEntity> body) {
                // A missing body or a missing resInfo is routed to handleError, so the listener
                // sees onError and the task entry is removed.
                if (body == null) {
                    handleError(new Throwable("body is null"), null);
                    return;
                }

                UploadAlmeVioRecordResultEntity temp = body.getResInfo();
                if (temp == null) {
                    handleError(new Throwable("resInfo is null"), null);
                    return;
                }
                //上传语音成功
                DownloadTaskManager.getInstance().removeTask(record.getSavePath());
                // On success the activity reloads its records before this record is updated.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((AlmeVioActivity) activity).refreshRecords();
                }

                UploadAlmeVioRecordResult cur = temp.getCur();
                UploadAlmeVioRecordResult del = temp.getDel();

                // The server's cur record overwrites the local score, wrong words, audio, id and
                // the other fields, and updateFields saves those same columns, with the id stored
                // as testId.
                record.setWrongWords(cur.getWrongWords());
                record.setScore(cur.getScore());
                record.setAudioSecond(cur.getAudioSecond());
                record.setAudio(cur.getAudio());
                record.setId(cur.getId());
                record.setCardId(cur.getCardId());
                record.setCateId(cur.getCateId());
                record.setCreateTime(cur.getCreateTime());
                record.setUpNum(cur.getUpNum());
                AlmeVioRecordDao.updateFields(record, "wrongWords", "score", "audioSecond", "audio", "testId", "cardId", "cateId", "createTime",
                        "upNum");
                // When the server returns a del record, the local record with that id is deleted
                // by testId.
                if (del != null) {
                    AlmeVioRecordDao.deleteByTestId(del.getId());
                }
                Log.e("PingCeFragent", "语音上次服务器成功");
                if (listener != null) {
                    listener.onSuccsess(body.getResInfo());
                }
            }
        });
        // Registered right after enqueue; the callbacks run later and remove this same entry.
        DownloadTaskManager.getInstance().addTask(record.getSavePath(), call);
    }


    /**
     * Opens the share page for the given record, which must already carry a server id from an
     * upload.
     */
    public void shareRecord(final AlmeVioPingCeJiLu record) {
        // Refuses to start a second share while shareCall is still pending.
        if (shareCall != null && shareCall.isExecuted()) {
            PingCeResultFragment.this.showToast4("正在分享，请稍后");
            return;
        }
        showProgressDialog();

        // The share request sends the record id, user id, version code, exam type code and a final
        // argument of 1.
        shareCall = RetrofitClients
                .englishService().shareSpokenTest(record.getId(), LoginUserInfoHelper.getInstance().getUserId(),
                        ExamTypeHelper.getVersionCode(), ExamTypeHelper.getExamTypeCode(true), 1);
        shareCall.enqueue(new ErrorCallback<BaseModle<String>>() {
            @Override
            public void handleError(Throwable e, BaseModle<String> body) {
                PingCeResultFragment.this.dismissProgressDialog();
                shareCall = null;
                // An error carrying STATE_ALMEVIO_SHAREED is handled like success: its resInfo is
                // used as the share id and the share page opens.
                if (body != null && BaseModleNoinfo.STATE_ALMEVIO_SHAREED == body.getState()) {
                    String id = body.getResInfo();
                    // The page gets the local save path when there is one, and the remote audio
                    // value otherwise.
                    AppRouter.openOneRecordShare(activity, id,
                            record.getAudioSecond(), englishSentence,
                            shareImg, TextUtils.isEmpty(record.getSavePath()) ? record.getAudio() : record.getSavePath(),
                            record.getSpokenId());
                } else {
                    // Other errors show the server's stateInfo, or the no_network string when
                    // there is none.
                    String stateInfo = "";
                    if (body != null && body.getStateInfo() != null) {
                        stateInfo = body.getStateInfo();
                    }
                    Toast.makeText(PingCeResultFragment.this.context,
                            TextUtils.isEmpty(stateInfo) ? PingCeResultFragment.this.context.getString(R.string.no_network) : stateInfo, 0).show();
                }
            }

            @Override
            public void handleSuccess(BaseModle<String> body) {
                PingCeResultFragment.this.dismissProgressDialog();
                // handleSuccess reads body without a null check, unlike the upload callback.
                String id = body.getResInfo();
                AppRouter.openOneRecordShare(activity, id,
                        record.getAudioSecond(), englishSentence,
                        shareImg, TextUtils.isEmpty(record.getSavePath()) ? record.getAudio() : record.getSavePath(),
                        record.getSpokenId());
                shareCall = null;
            }
        });
        PingCeResultFragment.this.addCall(shareCall);
    }

    /**
     * Picks the colour by score band: 85 maps to cet_color33, 70 to cet_color2, 59 or a failed
     * parse of 0 to cet_color32; it is used both for each wrong word and for the overall score.
     */
    public ForegroundColorSpan getScoreSpan(int score) {
        ForegroundColorSpan span;
        if (score >= 80) {
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color33));
        } else if (score >= 60) {
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color2));
        } else {
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color32));
        }
        return span;
    }

    /**
     * Requests focus with audioFocusListener and returns true only when the AudioManager result is
     * AUDIOFOCUS_REQUEST_GRANTED; any other result returns false and the caller skips playback.
     */
    public boolean requestAudioFocus4(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        boolean granted;
        check:
        {
            // The stream argument 3 and AUDIOFOCUS_GAIN are passed as they stand, and the same
            // listener instance is used on every request.
            int result = audioManager.requestAudioFocus(this.audioFocusListener, 3, AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
                break check;
            }

            granted = false;
        }

        return granted;
    }

    /**
     * Stops if playing, releases and nulls the player, then resets the icon; when no player exists
     * it only resets the icon, so repeated calls do no harm.
     */
    public void stopPlayback() {
        if (this.player != null) {

            if (this.player.isPlaying()) {
                this.player.stop();
            }

            this.player.release();
            this.player = null;
        }

        // The icon view is checked for null because this runs from onPause, the event bus and the
        // completion callbacks, which may come when the view is not bound.
        if (this.k != null) {
            this.k.clearAnimation();
            this.k.setImageURI(ImageLoadHelper.resourceUri(R.drawable.cet_almevio_ceping_result_my_record));
        }

    }

    /**
     * Reacts to focus changes by value: -2 pauses this page's player, -1 pauses VoicePlayer's
     * shared player when it is playing, and every other value returns with no action.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Pauses without releasing, so the player stays non-null and a later tap reaches
                // the stop branch of the play button.
                case -2:
                    if (PingCeResultFragment.this.player != null) {

                        PingCeResultFragment.this.player.pause();
                    }

                    return;
                // Only the VoicePlayer instance is paused here; execution then falls through to
                // the shared return below.
                case -1:
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {

                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                case 0:
                default:
                    return;
                // Value 1 matches this empty case and leaves the method with no action, so a
                // paused player is not resumed.
                case 1:
            }

        }
    }
}
