/*
 * Shows the result of one spoken-sentence test and uploads its recording. The fragment arguments
 * give the test record, and the cached sentence detail gives the English, Chinese and share image.
 * initData runs before setupViews because setupViews needs the English text and the record.
 * setupViews colours each scored word inside the English sentence and colours the overall score.
 * The record, repeat and share buttons are wired with throttled clicks. The recording upload is
 * started on create or destroy unless one is already stored for the same save path, and the media
 * player is torn down on pause or on a SpeechEvent.
 */
package com.evdanix.cet4.fragment.almevio.almevio_detail.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.cache.CacheStore;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.OralDetailInfo;
import com.evdanix.cet4.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet4.entity.almevio.UploadAlmeVioRecordResultEntity;
import com.evdanix.cet4.event.SpeechEvent;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.almevio.almevio_detail.manager.PingCeRecordManager;
import com.evdanix.cet4.net.ApiClient;
import com.evdanix.cet4.net.UploadCallback;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@NBSInstrumented
@EFragment(R.layout.cet_fragment_almevio_pingce_result)
public class PingCeResultFragment extends BaseFragment {

    @ViewById
    TextView tvEn, tvCh, tvScore;
    @ViewById
    FrameLayout layoutMyRecord, layoutRepeat, layoutShare;
    @ViewById
    SimpleDraweeView sdvMyRecord;
    @ViewById
    LinearLayout layoutResult;

    /**
     * Test record taken from the arguments; its save path keys the stored upload call, and its
     * wrong-words string drives the word colouring.
     */
    AlmeVioPingCeJiLu pingCeResult;
    int pingCeSize, pingCeNo1Idx;
    /**
     * Player for the user's recording; reset() stops and releases it and sets it to null, so a new
     * one must be created before each playback.
     */
    MediaPlayer mediaPlayer;
    /**
     * Pending share request; share() checks it to refuse a second request while this call has been
     * executed.
     */
    Call<BaseModle<String>> shareCall;
    Call<ResponseBody> downloadCall;
    Call call;
    String shareImg;
    boolean flag;
    // 是否需要测量高度
    private boolean isMeasureHeight = false;
    private String chinese = "";
    String english = "";
    com.b.a.a.a_2 uiHandler = new com.b.a.a.a_2();

    @Override
    public void initData() {
        // initData requires arguments carrying a serializable record under "pingCeAlmeVioResult";
        // without it, the cache lookup below throws on a null record.
        Bundle bundle = getArguments();
        pingCeResult = (AlmeVioPingCeJiLu) bundle.getSerializable("pingCeAlmeVioResult");
        pingCeSize = bundle.getInt("almeVioPingCeSize");
        pingCeNo1Idx = bundle.getInt("kouYuPingCeNo1Idx");
        isMeasureHeight = bundle.getBoolean("almeVioPingCeResultFragmentIsMessureHeight", false);

        //缓存获取口语详情数据
        String json = CacheStore.getInstance(context).getString(StringUtils.concat("almeVioDetail", pingCeResult.getSpokenId()));
        // The cached detail JSON is keyed by "almeVioDetail" plus the spoken id; a missing cache
        // entry leaves detailInfo null and the lines below throw.
        Type type = new WrongWordsTypeToken(this).getType();
        Gson gson = new Gson();
        OralDetailInfo detailInfo = (OralDetailInfo) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson((Gson) gson, json, type));
        chinese = detailInfo.getChinese();
        english = detailInfo.getEnglish();
        shareImg = detailInfo.getShareImg();

        // 本地没有该录音的上传请求且尚未上传时，上传录音
        Object recordLocal = PingCeRecordManager.getInstance().getUploadCall(pingCeResult.getSavePath());
        // The upload is skipped when a call for this save path is already stored or the record is
        // flagged as uploaded, so reopening the result does not upload the same file twice.
        if (recordLocal == null && !pingCeResult.isUpload()) {
            uploadRecord(pingCeResult.getSavePath(), pingCeResult.getSpokenId(), pingCeResult.getScore(), pingCeResult.getAudioSecond(), pingCeResult.getWrongWords(), null);
        }
        EventBus.a().a(this);
        Log.e("PingCeResultFragment", "Create");
    }

    @Override
    public void onPause() {
        reset();
        super.onPause();
    }

    @AfterViews
    void setupViews() {
        //英文部分,问题
        String pingCeAlmeVioEnLower = english.toLowerCase();
        SpannableString spannableStringEn = new SpannableString(english);
        String wrongWords = pingCeResult.getWrongWords();
        // wrongWords must be at least two characters long, because the outer bracket pair is
        // stripped here; for example [{"good":85},{"morning":40}] becomes
        // {"good":85},{"morning":40} before the split on commas.
        String noKuoHaoWrongWordsJr = wrongWords.substring(1, wrongWords.length() - 1);
        com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "noKuoHaoWrongWordsJsonStr = " + noKuoHaoWrongWordsJr);
        String[] wrongWordsSplit = noKuoHaoWrongWordsJr.split(",");
        // An empty list is skipped; one entry or more gets its words coloured.
        if (!TextUtils.isEmpty(noKuoHaoWrongWordsJr)) {
            for (int i = 0; i < wrongWordsSplit.length; i++) {
                String wordsJs = wrongWordsSplit[i];
                // Each entry loses its braces and quotes and is split on the colon, so
                // {"morning":40} becomes the word morning with score 40.
                String wordsAndFen = wordsJs.substring(1, wordsJs.length() - 1);
                wordsAndFen = wordsAndFen.replaceAll("\"", "");
                String[] wordFen = wordsAndFen.split(":");
                if (wordFen != null && wordFen.length >= 2) {
                    String word = wordFen[0];
                    int wordDeFen;
                    String wordDeFenStr = wordFen[1];
                    try {
                        wordDeFen = Integer.valueOf(wordDeFenStr);
                    } catch (NumberFormatException e) {
                        // A score that is not a number counts as 0, so its word gets the colour
                        // for scores below 60.
                        wordDeFen = 0;
                        e.printStackTrace();
                    }

                    com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "word = " + word + " , wordDeFen = " + wordDeFenStr);
                    ForegroundColorSpan colorSpan = scoreColor(wordDeFen);
                    // The offsets come from the lower-cased copy, so matching ignores case, while
                    // the span is set on the original text; indexOf returns -1 when the word is
                    // absent.
                    int startIndex = pingCeAlmeVioEnLower.indexOf(word);
                    int endIndex = pingCeAlmeVioEnLower.indexOf(word) + word.length();
                    com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "startIndex = " + startIndex + " , endIndex = " + endIndex);
                    try {
                        // A word not found gives start -1, setSpan throws, and the catch reports
                        // the problem and continues, so the other words are still coloured.
                        spannableStringEn.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        if ("false".equals("true")) {
                            showToast("评测记录与句子对应不上");
                        }
                        //防止i第一次出现异常后 ， 如果第一次出现就直接出现异常之后一个单词也无法正常显示结果
                        MobclickAgent.reportError(context, PingCeResultFragment.class.getSimpleName() + " wrongWords : " + wrongWords + " , pingCeAlmeVioEn =" + english);
                        com.tencent.mars.xlog.Log.e("otherException:", PingCeResultFragment.class.getSimpleName() + " wrongWords : " + wrongWords + " , pingCeAlmeVioEn =" + english);
                        continue;
                    }
                    final StringBuffer sbKong = new StringBuffer();
                    for (int j = 0; j < word.length(); j++) {
                        sbKong.append("￥");
                    }
                    // The matched word is overwritten with the same number of ￥ characters, so
                    // later offsets stay aligned and a repeated word matches its next occurrence
                    // rather than the one already coloured.
                    pingCeAlmeVioEnLower = pingCeAlmeVioEnLower.replaceFirst(word, sbKong.toString());
                    com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "pingCeAlmeVioEnLower = " + pingCeAlmeVioEnLower);
                } else if ("false".equals("true")) {
                    showToast("单词颜色匹配错误");
                }
            }
        }
        tvEn.setText(spannableStringEn);
        tvCh.setText(chinese);

        String strFen = context.getString(R.string.cet_text_fen);
        // The score text is the number followed by the unit string resource, and the whole text
        // gets one colour; for example a score of 72 is drawn in the 60–79 colour.
        String strScore = StringUtils.concat(pingCeResult.getScore(), strFen);
        ForegroundColorSpan colorSpan = scoreColor(pingCeResult.getScore());
        int start = 0;
        int end = strScore.length();
        SpannableString spannableStringScore = new SpannableString(strScore);
        spannableStringScore.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScore.setText(spannableStringScore);
        if ("false".equals("true")) {
            tvScore.setOnClickListener(new WrongWordsClickListener(this, wrongWords));
        }

        // throttleFirst passes the first click and drops any click within the window after it: 300
        // ms for playback, 500 ms for repeat and 800 ms for share.
        RxView.a(layoutMyRecord).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new RecordClickListener(this));
        RxView.a(layoutRepeat).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new RepeatClickListener(this));
        RxView.a(layoutShare).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new ShareClickListener(this));

        if (isMeasureHeight) {
        }
    }

    @Override
    public void onDestroy() {
        // 本地没有该录音的上传请求且尚未上传时，上传录音
        Object recordLocal = PingCeRecordManager.getInstance().getUploadCall(pingCeResult.getSavePath());
        // This repeats the check from initData at teardown, so an upload still starts if none was
        // stored for this path while the fragment lived.
        if (recordLocal == null && !pingCeResult.isUpload()) {
            uploadRecord(pingCeResult.getSavePath(), pingCeResult.getSpokenId(), pingCeResult.getScore(), pingCeResult.getAudioSecond(), pingCeResult.getWrongWords(), null);
        }

        EventBus.a().c(this);
        super.onDestroy();
    }

    /**
     * @param pingCeRecordAbsolutePath 评测结果:音频文件绝对路径
     * @param spokenId                 口语ID
     * @param score                    分数
     * @param audioSecond              音频时长
     * @param wrongWords               评测结果
     * @param uploadCallback           上传回调
     */
    final void uploadRecord(final String pingCeRecordAbsolutePath, final int spokenId, final int score, final int audioSecond, final String wrongWords, final UploadCallback<UploadAlmeVioRecordResultEntity> uploadCallback) {
        File oralUploadFile = new File(pingCeRecordAbsolutePath);
        // The media type comes from the file's extension and the whole file becomes the request
        // body; the numeric fields are sent as decimal strings next to the raw wrongWords text.
        RequestBody requestFile = RequestBody.create(MediaType.parse(ApiClient.getMimeType(oralUploadFile.getName())), oralUploadFile);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(UserManager.getInstance().getUserId(true)));
        paramsMap.put("spokenId", String.valueOf(spokenId));
        paramsMap.put("score", String.valueOf(score));
        paramsMap.put("audioSecond", String.valueOf(audioSecond));
        paramsMap.put("wrongWords", wrongWords);
        Call<BaseModle<UploadAlmeVioRecordResultEntity>> call = ApiClient.getService().uploadAlmeVioRecord(paramsMap, requestFile);
        call.enqueue(new UploadResponseCallback(this, uploadCallback));
        // The call is stored under the current record's save path, not under the path argument, so
        // the checks in initData and onDestroy only see uploads for this record.
        PingCeRecordManager.getInstance().putUploadCall(pingCeResult.getSavePath(), call);
    }

    /**
     * @param pingCeResult 测评结果
     */
    public void share(AlmeVioPingCeJiLu pingCeResult) {
        // Retrofit's isExecuted stays true once a call has been enqueued, so while shareCall holds
        // that call every later tap only shows the busy toast.
        if (shareCall != null && shareCall.isExecuted()) {
            showToast("正在分享，请稍后");
        } else {
            showLoading();
            shareCall = ApiClient.getService().shareAlmeVioRecord(pingCeResult.getId(), UserManager.getInstance().getUserId(true), DeviceUtils.getAppType(), DeviceUtils.getSku(), 1);
            //分享
            shareCall.enqueue(new ShareResponseCallback(this, pingCeResult));
            // addCall passes the share request to the base fragment along with the loading
            // indicator shown above.
            addCall(shareCall);
        }
    }

    /**
     * Called on pause and on any SpeechEvent; it stops playback only if it is running but always
     * releases the player, then restores the record icon if the views still exist.
     */
    public void reset() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (sdvMyRecord != null) {
            sdvMyRecord.clearAnimation();
            sdvMyRecord.setImageURI(ImageLoader.getResourceUri(R.drawable.cet_almevio_ceping_result_my_record));
        }
    }

    /**
     * Maps a score to one of three colours: 80 and above, 60 to 79, and below 60; for example 85
     * gets the first colour and 59 the last.
     */
    public ForegroundColorSpan scoreColor(int score) {
        ForegroundColorSpan colorSpan;
        if (score >= 80) {
            colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color33));
        } else if (score >= 60) {
            colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color2));
        } else {
            colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color32));
        }
        return colorSpan;
    }

    @Subscribe
    public void onEvent(SpeechEvent manageEvent) {
        reset();
    }



}
