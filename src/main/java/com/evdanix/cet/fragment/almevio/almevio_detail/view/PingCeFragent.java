/*
 * Lets the user read an English sentence aloud and has a SpeechEvaluator score it, then hands the
 * parsed score to the host activity. initViews reads the sentence and question id from the
 * arguments and binds either a click listener (log in or ask for RECORD_AUDIO) or, when both are
 * already in place, the touch listener. enableRecording switches from the click path to the touch
 * path, and is reached from a click, a permission grant or a LoginSuccessEvent. Pressing the
 * button starts evaluation and shows RecordDialog; releasing, or dragging more than 50dp away,
 * stops it 500 ms later through the WeakHandler. The listener callbacks close the dialog and post
 * FlagHolder(false) to undo the FlagHolder(true) posted on press.
 */
package com.evdanix.cet.fragment.almevio.almevio_detail.view;

import com.evdanix.cet4.fragment.almevio.almevio_detail.view.PingCeButton;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.almevio.AlmeVioXunFeiDiscernRes;
import com.evdanix.cet.entity.almevio.XmlResultParser;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.lidroid.xutils.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import app.data.EmptyHolder;
import app.data.FlagHolder;
import app.data.AlmeVioPingCeResultWithDiscern;

import app.helper.AppRouter;
import app.util.DensityUtils;
import app.helper.FileUtils;
import app.helper.NetworkUtil;
import app.helper.StringUtils2;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dialog.RecordDialog;

import com.badoo.mobile.util.WeakHandler;

import forum2.AlmeVioActivity;

@NBSInstrumented
@EFragment(R.layout.cet_fragment_almevio_pingce)
public class PingCeFragent extends BaseFragment {
    @ViewById(R.id.cet_fragment_almevio_pingce_almevio_en_tv)
    TextView englishText;  //英文
    @ViewById(R.id.cet_fragment_almevio_pingce_almevio_ch_tv)
    TextView chineseText; //中文
    @ViewById(R.id.cet_fragment_almevio_luyin_bt)
    PingCeButton recordButton;
    @ViewById(R.id.tv_remind)
    TextView remindText; //提示
    /**
     * Read from the "pingCeYuYinId" argument, -1 when absent; it goes into both the recording path
     * and the result object.
     */
    private int yuYinId; //试题的id
    /**
     * Both sentences start empty and are replaced in initViews from the arguments; englishSentence
     * is the text passed to startEvaluating.
     */
    private String englishSentence = "";
    private String chineseSentence = "";
    /**
     * Created and configured in init and destroyed in onDestroy; handleTouch calls it on every
     * press.
     */
    private SpeechEvaluator evaluator; //评测
    /**
     * Created on the first press and then reused for later presses; the listener callbacks dismiss
     * it.
     */
    private RecordDialog recordDialog;
    /**
     * Rebuilt on every press so each attempt writes a new file; it is given to the evaluator as
     * ise_audio_path and later placed in the result.
     */
    private String recordPath; //路径
    /**
     * speechBeginTime is set in onBeginOfSpeech, and speechEndTime is written both in
     * onEndOfSpeech and in the delayed stop runnables, so the last write wins; the pair is turned
     * into seconds by DateUtils.secondsBetween.
     */
    private long speechBeginTime;
    private long speechEndTime;


    /**
     * Set when a drag-out stop is scheduled and cleared when that runnable runs, so further MOVE
     * events inside the 500 ms window do not schedule a second stop; the ACTION_UP path does not
     * read it.
     */
    boolean stopping = false; //用此标记避免短时间内多次实侦
    /**
     * Runs the delayed stop runnables; onDestroy removes every pending one.
     */
    WeakHandler handler = new WeakHandler();

    @Override
    public void init() {
        android.util.Log.d("PingCeFragent", "Create " + hashCode());
        evaluator = SpeechEvaluator.createEvaluator(context, null);
        //设置评测语言
        evaluator.setParameter("language", "en_us");
        //设置评测题型
        evaluator.setParameter("category", "read_sentence");
        //设置文本编码格式
        evaluator.setParameter("text_encoding", "utf-8");
        //设置语音超时
        evaluator.setParameter("speech_timeout", "-1");
        //设置结果等级
        evaluator.setParameter("result_level", "complete");
        // WAV output matches the ".wav" extension used when building recordPath.
        evaluator.setParameter("audio_format", "wav");
        android.util.Log.e("PingCeFragent", "Create");
    }

    /**
     * Receives the evaluator's callbacks for the attempt started in handleTouch; the
     * end-of-speech, error and final-result callbacks all dismiss the dialog.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            recordDialog.setSignalLevel(volume); //改变录音音量
        }

        @Override
        public void onBeginOfSpeech() {
            speechBeginTime = System.currentTimeMillis();
        }

        @Override
        public void onEndOfSpeech() {
            speechEndTime = System.currentTimeMillis();
            // The dialog closes as soon as speech ends, before the final result has been parsed.
            recordDialog.dismiss();
        }

        @Override
        public void onError(SpeechError speechError) {
            // 语音识别器在录音过程中检测到错误时回调此接口。
            EventBus.getDefault().post(new FlagHolder(false));
            int errorCode = speechError.getErrorCode(); //错误代码
            recordDialog.dismiss();
            // On error, the user only sees the evaluator's description and nothing is sent to the
            // activity.
            showToast4(speechError.getErrorDescription()); //错误说明，用于辅助获取帮助信息

        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            //isLast :是否最后一个结果
            if (isLast) {

                // Only the final result is handled; FlagHolder(false) is posted before parsing, so
                // the flag is reset even when the reading is rejected.
                EventBus.getDefault().post(new FlagHolder(false));
                recordDialog.dismiss();
                // The evaluator returns XML text, which XmlResultParser turns into
                // AlmeVioXunFeiDiscernRes.
                AlmeVioXunFeiDiscernRes discernRes = new XmlResultParser().parse(evaluatorResult.getResultString());
                // A rejected reading ends here with a toast, and the activity gets no result.
                if (discernRes.is_rejected) {
                    Log.e("PingCeFragment", "检查到您乱读 xunfei result = " + evaluatorResult.getResultString());
                    showToast4("检查到您乱读，亲");
                    return;
                }
                // The duration passed along is the whole-second difference between the begin and
                // end times.
                AlmeVioPingCeResultWithDiscern discernResult = new AlmeVioPingCeResultWithDiscern(
                        yuYinId, recordPath, DateUtils.secondsBetween(speechBeginTime, speechEndTime), discernRes
                );
                // The activity can be gone if the result arrives after detach, so the null check
                // avoids a crash; the cast assumes the host is AlmeVioActivity.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((AlmeVioActivity) activity).showPingCeResult(discernResult);
                }

            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };


    private float downX, downY;

    /**
     * Drives recording from raw touch events: a press starts an evaluation, and a release or a
     * drag out of range schedules its stop.
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press position is stored first, so the ACTION_MOVE range check has a
                // reference point even when the guards below stop the recording.
                downX = event.getX();
                downY = event.getY();
                if (!NetworkUtil.isNetworkConnected()) {
                    showToast4(context.getString(R.string.cet_no_net_work));
                    break;
                }
                if (evaluator != null && evaluator.isEvaluating()) {
                    showToast4("正在评测，赶紧说.. 快点的！");
                    break;
                }
                // The file lives in the current user's record directory, in a sub-folder named by
                // yuYinId: id 12 at millis 1000 gives <dir>12/1000.wav.
                recordPath = StringUtils2.concat(FileUtils.getAlmeVioRecordDir(context, LoginUserInfoHelper.getInstance().getUserId()),
                        yuYinId, "/", System.currentTimeMillis(), ".wav"
                );
                evaluator.setParameter("ise_audio_path", recordPath);
                evaluator.startEvaluating(englishSentence, null, evaluatorListener);
                // Paired with the setDownDispatch(true) calls in both stop runnables.
                recordButton.setDownDispatch(false);
                EventBus.getDefault().post(new EmptyHolder());
                // FlagHolder(true) marks recording as started; every stop path, the error callback
                // and the final result post FlagHolder(false).
                EventBus.getDefault().post(new FlagHolder(true));
                if (recordDialog == null) {
                    recordDialog = new RecordDialog(activity);
                }
                recordDialog.show();
                break;
            case MotionEvent.ACTION_UP:
                // A release with no evaluation running, for example after a guard above refused
                // the press, does nothing.
                if (evaluator == null || !evaluator.isEvaluating()) {  //判断是否执行打分操作
                    break;
                }
                EventBus.getDefault().post(new FlagHolder(false));
                // The stop runs 500 ms after the release, and speechEndTime is overwritten at that
                // point.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        evaluator.stopEvaluating();
                        recordButton.setDownDispatch(true);
                        speechEndTime = System.currentTimeMillis();
                    }
                }, 500L);
                break;
            case MotionEvent.ACTION_MOVE:
                // The limit is a square of ±50dp around the point where the finger was pressed.
                int heightY = DensityUtils.dpToPx(context, 50.0F);
                if (event.getY() - downY < -heightY //上
                        || event.getY() - downY > heightY //下
                        || event.getX() - downX < -heightY //左
                        || event.getX() - downX > heightY //右
                        ) { //用户因该滑动范围的限制
                    if (stopping) {  //相应避免短时用户频繁的上下移动录音按钮的情况
                        break;
                    }
                    if (evaluator == null || !evaluator.isEvaluating()) {  //判断是否执行打分操作
                        break;
                    }
                    stopping = true;
                    EventBus.getDefault().post(new FlagHolder(false));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopping = false;
                            evaluator.stopEvaluating();
                            recordButton.setDownDispatch(true);
                            speechEndTime = System.currentTimeMillis();
                        }
                    }, 500L);
                }
        }
    }

    /**
     * Asks for RECORD_AUDIO through RxPermissions; a grant enables recording, and a denial shows
     * the same toast whether or not a rationale should be shown.
     */
    private void requestRecordPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        // remindText is nulled once the view is destroyed, so a result arriving
                        // after that returns without touching views.
                        if (remindText == null) return;
                        if (!granted) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(PingCeFragent.this.activity, Manifest.permission.RECORD_AUDIO)) {
                                ToastUtil.showToast(PingCeFragent.this.activity, "获取录制音频权限失败，建议您开启录制音频权限!");
                            } else {
                                ToastUtil.showToast(PingCeFragent.this.activity, "获取录制音频权限失败，建议您开启录制音频权限!");
                            }
                        } else {
                            android.util.Log.d("PingCeFragent", "RxPermissions accept " + PingCeFragent.this.hashCode());
                            enableRecording();
                        }
                    }
                });
    }

    /**
     * setClickable(false) comes after setOnClickListener has made the button clickable, so the
     * earlier click listener stops firing and the touch listener takes over.
     */
    private void enableRecording() {
        remindText.setText(R.string.cet_long_click_to_record);
        recordButton.setClickable(false);
        bindTouchListener();
    }

    /**
     * Handles the clicks made before recording is possible: login comes first, then the permission
     * check, and only then enableRecording; every exit path calls onClickEventExit to match
     * onClickEventEnter.
     */
    private void bindClickListener() {
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    AppRouter.openLogin(activity, "tiku_index", "r_lyzc_tikuregister");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                boolean hasPerm = (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
                if (!hasPerm) {
                    requestRecordPermission();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                enableRecording();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindTouchListener() {
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                handleTouch(event);
                // Returning false leaves the event unconsumed, so the button still gets its own
                // touch handling.
                return false;
            }
        });
    }

    /**
     * Runs once the views are bound, so the view fields are set; the arguments bundle must be
     * present.
     */
    @AfterViews
    public void initViews() {
        Bundle bd = getArguments();
        yuYinId = bd.getInt("pingCeYuYinId", -1);
        englishSentence = bd.getString("pingCeAlmeVioEn", "");
        chineseSentence = bd.getString("pingCeAlmeVioCh", "");
        englishText.setText(englishSentence);
        chineseText.setText(chineseSentence);

        boolean login = LoginUserInfoHelper.getInstance().isLogin();
        boolean hasPerm = (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        // When both login and permission are missing, the login prompt wins; either way the click
        // listener decides what happens next.
        if (!login || !hasPerm) {
            if (!login) {
                remindText.setText(R.string.cet_click_to_login);
            } else if (!hasPerm) {
                remindText.setText(R.string.cet_click_to_request_permission);
            }
            bindClickListener();
        } else {
            bindTouchListener();
        }

        onInitViews(getContext(), getActivity());
    }

    /**
     * Empty hook, called at the end of initViews with the current context and activity.
     */
    public void onInitViews(Context context, Activity activity) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent", container);
        // Registration here is undone in onDestroyView, so onLogin is delivered only while the
        // view exists.
        EventBus.getDefault().register(this);
        android.util.Log.d("PingCeFragent", "onCreateView " + hashCode());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent");
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending stop runnables are removed before the evaluator is destroyed, so none of them
        // calls stopEvaluating on a destroyed evaluator.
        handler.removeCallbacksAndMessages(null);
        if (evaluator != null) {
            if (evaluator.isEvaluating()) {
                evaluator.cancel();
            }
            evaluator.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a login the click listener stays in place if permission is still missing; otherwise
     * recording is enabled at once.
     */
    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        if (remindText == null) return;
        boolean hasPerm = (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        if (!hasPerm) {
            remindText.setText(R.string.cet_click_to_request_permission);
            return;
        }
        enableRecording();
    }

    /**
     * This override and the lifecycle overrides below wrap the superclass call with
     * NBSTraceEngine/NBSFragmentSession tracing and add no other behavior.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
