/*
 * Shows an English sentence with its Chinese text and scores the user reading the English aloud
 * while the record button is held, using the iFlytek SpeechEvaluator. onInitData creates and
 * configures the evaluator, and initViews fills the texts from the arguments and routes every
 * touch through a RECORD_AUDIO permission request into handleTouch. A press that passes the login,
 * network and not-busy checks starts evaluating into a new WAV path, hands start events to the
 * default EventBus and shows a loading dialog. Release, or dragging past 50dp, hands a stop
 * Runnable to delayHandler. evaluatorListener then dismisses the dialog and hands a success or
 * failure event to the EventBus. onDestroy cancels and destroys the evaluator.
 */
package com.evdanix.cet4.fragment.almevio.almevio_detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.b.a.a.a_2;
import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.login.loginUser.LoginActivity;
import com.evdanix.cet4.activity.login.loginUser.LoginActivity_;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.event.EvaluateStartEvent;
import com.evdanix.cet4.event.LoginSuccessEvent;
import com.evdanix.cet4.event.PingCeFailEvent;
import com.evdanix.cet4.event.PingCeSuccessEvent;
import com.evdanix.cet4.event.RecordStateEvent;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.dialog.LoadingDialog;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 类 名： PingCeFragent
 *
 * 描 述： 测评fragent
 */
@EFragment(R.layout.cet_fragment_almevio_pingce)
public class PingCeFragent extends BaseFragment {
    @ViewById(R.id.cet_fragment_almevio_pingce_almevio_en_tv)
    TextView englishText;
    @ViewById(R.id.cet_fragment_almevio_pingce_almevio_ch_tv)
    TextView chineseText;
    @ViewById(R.id.cet_fragment_almevio_luyin_bt)
    PingCeButton recordButton;

    /**
     * 页面初始化
     */
    @AfterViews
    public void initViews() {
        // Reads the sentence id and both texts from the arguments. A missing key gives -1 for the
        // id and empty strings for the texts; the English text is the one that gets evaluated.
        Bundle b = getArguments();
        yuyinId = b.getInt("pingCeYuYinId",-1);
        englishSentence = b.getString("pingCeAlmeVioEn", "");
        chineseSentence = b.getString("pingCeAlmeVioCh", "");

        englishText.setText(englishSentence);
        chineseText.setText(chineseSentence);

        // Every touch event, whether down, move or up, goes through the permission request before
        // handleTouch sees it. Returning false leaves the event to the button's own handling.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestRecordPermission(event);
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, so any activity result carrying the login-success code
        // hands a LoginSuccessEvent to the default EventBus, whatever its request code.
        if (resultCode == LoginActivity.LOGIN_SUCCESS_RESULT_CODE) {
            EventBus.getDefault()
                    .d(new LoginSuccessEvent());
        }
    }

    @Override
    public void onDestroy() {
        delayHandler.a((Object) null);
        // The null check covers the case where onInitData has not created the evaluator. An
        // evaluation still running is cancelled before destroy releases the evaluator.
        if (evaluator != null) {
            if (evaluator.isEvaluating()) {
                evaluator.cancel();
            }
            evaluator.destroy();
        }
        super.onDestroy();
    }

    /**
     * 初始化测评evaluator
     */
    SpeechEvaluator evaluator ;
    @Override
    public void onInitData() {
        // Creates the evaluator with this fragment's context and sets the parameters that every
        // later startEvaluating call uses. handleTouch calls setParameter on it without a null
        // check.
        evaluator = SpeechEvaluator.createEvaluator(context, null);
        //设置评测语种为美式
        evaluator.setParameter("language", "en_us");
        //设置评测题型
        evaluator.setParameter("category", "read_sentence");
        //设置结果编码格式
        evaluator.setParameter("text_encoding", "utf-8");
        //设置最长录音时间
        evaluator.setParameter("speech_timeout", "-1");
        //设置评测结果详细程度
        evaluator.setParameter("result_level", "complete");
        // WAV output matches the .wav extension that handleTouch gives the saved audio path.
        evaluator.setParameter("audio_format", "wav");
        Log.e("PingCeFragent", "Create");
    }


    /**
     * 判断权限并且开始测评
     */

    private void requestRecordPermission(final MotionEvent event) {
        // The check runs once per touch event, and the MotionEvent is captured so that handleTouch
        // receives it inside the callback when the Boolean is true. When it is false, only a toast
        // is shown.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.c("android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //已经获得该权限
                            handleTouch(event);
                        } else {
                            //用户拒绝了该权限
                            showToast("录音权限禁止了，我们无法正常使用听力噶");

                        }
                    }
                });
    }

    /**
     * Request code passed when the login screen is launched; onActivityResult does not compare it.
     */
    private final int loginRequestCode = 1009;
    private String englishSentence = "";
    private String chineseSentence = "";
    int yuyinId;
    long pressTime;
    long releaseTime;
    String audioPath;
    /**
     * Press coordinates kept from ACTION_DOWN so that ACTION_MOVE can measure how far the finger
     * has been dragged.
     */
    private float downX = 0,downY = 0;
    /**
     * Set when a drag-out stops an evaluation, so that later move events beyond the limit do not
     * queue a second stop.
     */
    boolean cancelled = false;
    /**
     * A press runs three guards in order (logged in, network up, not already evaluating) before it
     * starts. The evaluation then ends on release or on a drag beyond 50dp, and its outcome
     * arrives through evaluatorListener.
     */
    private void handleTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before the guards, so the drag distance is measured from the real press
                // point even when a guard returns early.
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                //判断是否登录

                if (!UserManager.getInstance().isLogin()) {
                    // Without a login, the press opens the login screen and nothing is recorded;
                    // the user has to press again after logging in.
                    Intent loginActivity = new Intent(context, LoginActivity_.class);
                    startActivityForResult(loginActivity, loginRequestCode);
                    return;
                }

                //检查网络是否可用
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(context.getString(R.string.cet_no_net_work));
                    return;
                }

                //判断是否正在评测
                if (evaluator != null && evaluator.isEvaluating()) {
                    showToast("正在评测，赶紧说.. 快点的！");

                    return;
                }


                // For yuyinId 12 the path is the user's audio directory followed by 12/, the
                // current milliseconds and .wav, so each press writes a separate file. audioPath
                // is later placed in PingCeSuccessEvent.
                audioPath = StringUtils.concat(
                        AudioPathUtils.getAudioDir(context, UserManager.getInstance().getUserId(true)),
                        yuyinId, "/", System.currentTimeMillis(), ".wav");
                // 设置音频保存路径
                evaluator.setParameter("ise_audio_path", audioPath);

                //开始评测
                evaluator.startEvaluating(englishSentence, null, evaluatorListener);

                recordButton.setDownDispatch(false);

                // The start events go to the default EventBus only after startEvaluating, once all
                // guards have passed.
                EventBus.getDefault().d(new EvaluateStartEvent());
                EventBus.getDefault().d(new RecordStateEvent(true));

                // The dialog is built on the first accepted press and reused afterwards. The
                // listener dismisses it on the last result or on an error.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity);
                }
                loadingDialog.show();
                break;

            case MotionEvent.ACTION_UP:
                // Release acts only while an evaluation is running. RecordStateEvent(false) goes
                // out at once, while stopEvaluating is wrapped in a Runnable and handed to
                // delayHandler together with 500 instead of being called here.
                if (evaluator != null && evaluator.isEvaluating()) {
                    EventBus.getDefault().d(new RecordStateEvent(false));
                    delayHandler.a(new Runnable() {
                        @Override
                        public void run() {
                            evaluator.stopEvaluating();
                        }
                    }, 500);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The 50dp limit is converted to pixels for this screen. At a density of 2 it is
                // 100px, so a move with dx 120 or dy -101 counts as dragging out, while dx 100
                // does not.
                int distance = DensityUtils.dip2px(context, 50);
                // Measures how far the finger has moved from the point where it was pressed.
                float dx = motionEvent.getX() - downX;
                float dy = motionEvent.getY() - downY;
                if (dy < -distance || dy > distance || dx < -distance || dx > distance) {
                    // Same stop path as release, but guarded by cancelled so that a stream of move
                    // events beyond the limit queues the stop only once.
                    if (!cancelled) {
                        if (evaluator != null && evaluator.isEvaluating()) {
                            cancelled = true;
                            EventBus.getDefault().d(new RecordStateEvent(false));
                            delayHandler.a(new Runnable() {
                                @Override
                                public void run() {
                                    evaluator.stopEvaluating();
                                }
                            }, 500);

                        }
                    }
                }
                break;
        }
    }


    a_2 delayHandler = new a_2();

    /**
     * 评测加载Dialog
     */
    LoadingDialog loadingDialog;

    /**
     * 评测listener
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Partial results are ignored; only the last one dismisses the dialog and is examined.
            // The dialog exists at this point because the listener is only given to
            // startEvaluating on a press that also creates it.
            if (isLast) {
                loadingDialog.dismiss();
                String resultString = result.getResultString();
                // A result text containing volume percentage is treated as too quiet and produces
                // only a toast. Any other final result, including a null string, goes into
                // PingCeSuccessEvent with both sentences and the audio path.
                if (resultString != null && resultString.indexOf("volume percentage") > 0) {
                    showToast("录音音量太小了，没听出你说啥呀");
                } else {
                    EventBus.getDefault().d(new PingCeSuccessEvent(englishSentence, chineseSentence, audioPath, resultString));
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // An error dismisses the dialog, logs the error code and shows a toast, then hands
            // RecordStateEvent(false) and PingCeFailEvent to the EventBus in that order.
            loadingDialog.dismiss();
            Log.e("PingCeFragent", "speechError Code:" + speechError.getErrorCode());
            showToast("评测失败！");
            EventBus.getDefault().d(new RecordStateEvent(false));
            EventBus.getDefault().d(new PingCeFailEvent());
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
}
