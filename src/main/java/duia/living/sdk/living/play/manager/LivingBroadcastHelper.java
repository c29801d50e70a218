/*
 * Reacts to public broadcast messages whose upper-cased text contains "CS" or "DP". It queues each
 * message and makes sure the question list is loaded, requesting it at most once while a check is
 * pending. After a 1.5 s delay it tests the class-type switches, takes only the newest queued
 * message, and, if that message is recent enough, opens the in-class quiz dialog on the chosen
 * question. The flags ifDelayShow and ifRequestQuestionList are shared between onPublicMsg and the
 * delayed callback.
 */
package duia.living.sdk.living.play.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.base.BaseViewImpl;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.dialog.LivingACEDialog;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.living.LivingACEQbankCallback;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogLeftBtnCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.bean.LivingInstructMsg;
import duia.living.sdk.living.play.chain.interceptor.LivingACEQBankInterceptor;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class LivingBroadcastHelper {
    BaseViewBuilder viewBuilder;
    Context context;
    private static final String CS = "CS";
    private static final String DP = "DP";
    private int answerSelectStatus = 1;
    /**
     * Every matching message is appended; the delayed check reads only the last entry.
     */
    List<DuiaBroadCastMsg> broadCastMsgList = new ArrayList<>();
    /**
     * True while a question-list request has been started during the current pending check; it
     * stops a burst of messages from sending duplicate requests.
     */
    boolean ifRequestQuestionList = false;
    /**
     * True while a delayed check is scheduled, so messages arriving within the 1.5 s window only
     * join the queue.
     */
    boolean ifDelayShow;
    /**
     * Zero-based question index taken from the newest message; the dialog button callbacks read it
     * when clicked, not when created.
     */
    int index;
    /**
     * Reduced question list built from the data bean's questionList by
     * ToolUtils.resetQuestionList; it stays null until a list exists.
     */
    List<LivingTitle> miniQuestionList;

    public LivingBroadcastHelper(Context context, BaseViewBuilder viewBuilder) {
        this.context = context;
        this.viewBuilder = viewBuilder;

    }
    public void onPublicMsg(DuiaBroadCastMsg duiaBroadCastMsg) {
        if (duiaBroadCastMsg.content.toUpperCase().contains(CS)||duiaBroadCastMsg.content.toUpperCase().contains(DP)) {
            // With no cached list, a request is started once; with a cached list, the reduced list
            // is rebuilt on every matching message.
            if (LVDataTransfer.getInstance().getDataBean().questionList == null) {
                if (!ifRequestQuestionList) {
                    ifRequestQuestionList = true;
                    requestQuestionList();
                }
            } else {
                miniQuestionList = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
            }
            broadCastMsgList.add(duiaBroadCastMsg);
            // Only the first message of a burst schedules the check. If the switch test below
            // fails, both flags stay true, so later messages neither schedule another check nor
            // request the list again.
            if (!ifDelayShow) {
                ifDelayShow = true;
                BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 1500, new BindingClickHelper.DisposableImpl() {
                    @Override
                    public void getDisposable(Disposable disposable) {
                    }
                }, new BaseViewImpl.DoSomeThingDelay() {
                    @Override
                    public void onDelay(Long delay) {
                        // If action 1 is set, the check passes only when publicClassSwitch is
                        // "1.0". Otherwise it passes when action 2 is absent. When action 2 is
                        // present, it passes if action 65536 is set, or if the matching switch is
                        // "1.0": specialClassSwitch when action 16384 is set, systemClassSwitch
                        // otherwise. For example, with actions 2 and 16384 set, 65536 absent and
                        // specialClassSwitch "0.0", nothing is shown.
                        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 1) ? LVDataTransfer.getInstance().getDataBean().publicClassSwitch.equals("1.0")
                                : !LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 2) || (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)
                                ? (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536) || LVDataTransfer.getInstance().getDataBean().specialClassSwitch.equals("1.0")) :
                                LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536) || LVDataTransfer.getInstance().getDataBean().systemClassSwitch.equals("1.0"))) {
                            // Both flags are cleared before the message is examined, so the next
                            // message starts a fresh delay even if this one is rejected below.
                            ifDelayShow = false;
                            ifRequestQuestionList = false;
                            if (broadCastMsgList.size() > 0) {
                                DuiaBroadCastMsg lastDuiaBroadCastMsg = broadCastMsgList.get(broadCastMsgList.size() - 1);
                                // The newest message must be younger than aceCountTime seconds on
                                // the SystemTimeHelper clock. For example, with aceCountTime 30, a
                                // message 31000 ms old is ignored.
                                if (SystemTimeHelper.getInstance().currentTimeMillis() - lastDuiaBroadCastMsg.time < LVDataTransfer.getInstance().getDataBean().aceCountTime * 1000) {
                                    // The text after the first two characters is a 1-based
                                    // question number. For example, "CS3" gives index 2, and "CS0"
                                    // or a negative number gives 0. Text that is not a number
                                    // is not an instruction and is ignored.
                                    int questionNumber;
                                    try {
                                        // The number is read from index 2 of the raw text,
                                        // wherever the letters appear. So "xCS3" yields "S3",
                                        // fails to parse, and the check ends.
                                        questionNumber = Integer.parseInt(lastDuiaBroadCastMsg.content.substring(2));
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (questionNumber > 0) {
                                        index = questionNumber - 1;
                                    } else {
                                        index = 0;
                                    }
                                    // Any open public dialog is dismissed before the instruction
                                    // is handled, and this also happens for "DP" messages.
                                    if (LivingPublicDialog.isShow) LivingPublicDialog.dialogFragment.dismiss();
                                    // Only "CS" messages go on to open the quiz; a "DP" message
                                    // stops after the dismissal.
                                    if (lastDuiaBroadCastMsg.content.toUpperCase().contains(CS)) {
                                        // Without a login, a login prompt is shown, the
                                        // instruction is stored in the data bean as instructMsg,
                                        // and no quiz opens.
                                        if(!LVDataTransfer.getInstance().getLvData().isLogin){
                                            LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK,((DActivity)context).getSupportFragmentManager(), "", "登录后才能开始随堂考做题");
                                            LVDataTransfer.getInstance().getDataBean().instructMsg=new LivingInstructMsg(duiaBroadCastMsg.content,duiaBroadCastMsg.time);
                                            return;
                                        }
                                        // The start time is recorded even if the question list is
                                        // not yet loaded and no dialog follows.
                                        LVDataTransfer.getInstance().getDataBean().livingInstructionsStartTime = lastDuiaBroadCastMsg.time;
                                        // Nothing is shown while the list is still loading, or
                                        // when the question number is past its end. For example,
                                        // "CS5" against three questions gives index 4, which is
                                        // out of range.
                                        if (miniQuestionList!=null&&miniQuestionList.size() > 0&&index<miniQuestionList.size()) {
                                            // When isOrientation() is false, the controls are
                                            // hidden and a prompt asks for portrait before the
                                            // quiz opens. This branch requires viewBuilder to be a
                                            // ViewBuilder.
                                            if (!ScreenUtils.isOrientation()) {
                                                ((ViewBuilder) viewBuilder).getContainerControl().setLivingControlHide();
                                                LivingPublicDialog.getInstance()
                                                        .setTitle("老师开始随堂测验啦！")
                                                        .setContent("做测验需要回到竖屏模式哦")
                                                        .setLeftButton("取消", new PublicDialogLeftBtnCallBack() {
                                                            @Override
                                                            public void leftButtnClick() {

                                                            }
                                                        })
                                                        .setRightButton("做测试", new PublicDialogRightBtnCallBack() {
                                                            @Override
                                                            public void rightButtonClick() {
                                                                ((DActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                                // Portrait is requested first, then the quiz opens
                                                                // on the question at index as it stands when the
                                                                // button is pressed.
                                                                if (LVDataTransfer.getInstance().getDataBean().questionList != null) {
                                                                    LivingACEDialog.getInstance(2, LVDataTransfer.getInstance().getDataBean()
                                                                            .questionList.getPaperId(), miniQuestionList.get(index), -1)
                                                                            .show(((DActivity) context).getSupportFragmentManager(), null);
                                                                }
                                                            }
                                                        }).show(((DActivity) context).getSupportFragmentManager(), null);
                                            } else {
                                                // An already open quiz dialog is closed and opened
                                                // again 500 ms later, with the current question.
                                                if (LivingACEDialog.isshow) {
                                                    LivingACEDialog.dialogFragment.dismiss();   //重新弹出dialog
                                                    BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 500, new BindingClickHelper.DisposableImpl() {
                                                        @Override
                                                        public void getDisposable(Disposable disposable) {
                                                        }
                                                    }, new BaseViewImpl.DoSomeThingDelay() {
                                                        @Override
                                                        public void onDelay(Long delay) {
                                                            LivingACEDialog.getInstance(2, LVDataTransfer.getInstance().getDataBean().questionList.getPaperId(),
                                                                    miniQuestionList.get(index), -1)
                                                                    .show(((DActivity) context).getSupportFragmentManager(), null);
                                                        }
                                                    });
                                                } else {
                                                    // The quiz opens only when the cached question list
                                                    // is present.
                                                    if (LVDataTransfer.getInstance().getDataBean().questionList != null) {
                                                        LivingACEDialog.getInstance(2, LVDataTransfer.getInstance().getDataBean()
                                                                .questionList.getPaperId(), miniQuestionList.get(index), -1)
                                                                .show(((DActivity) context).getSupportFragmentManager(), null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Runs the question-bank interceptor directly with a null chain and a null message. On success
     * it rebuilds the reduced list, so a delayed check that runs later can use it. Errors and
     * exceptions are ignored, and miniQuestionList stays as it was.
     */
    private void requestQuestionList(){
        new LivingACEQBankInterceptor((ViewBuilder) viewBuilder, new LivingACEQbankCallback() {
            @Override
            public void onSuccess() {
                miniQuestionList = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onException() {

            }
        }).intercept(null, null);
    }
}
