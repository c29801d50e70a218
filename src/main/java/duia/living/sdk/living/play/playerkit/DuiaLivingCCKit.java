/*
 * Runs one live class on the DWLive SDK, with a video player and a document view that can swap
 * between a main container and a small floating sub container. init creates the muted DWLivePlayer
 * and inflates both views. bind places them and sets up mic and PPT paging. process wires the
 * control panel, and startPlay logs in. A successful login hands the event listener, document view
 * and player to DWLive and starts the stream. SDK events then feed chat, page changes, quizzes and
 * viewer counts into the UI, and the loading screen lifts through hideLoading once its flags
 * allow. Session state is shared through the LVDataTransfer singleton beans and through fields
 * written by SDK callbacks and the main thread.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.widget.DocWebView;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import duia.living.sdk.core.dialog.LivingReloadDialog;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.LivingRedPacketMessageEntity;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.MyOrientoinListener;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.living.LivingControlCallBack;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.stk.STKCoreHelper;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.play.bean.CCLoginMsgBean;
import duia.living.sdk.living.play.manager.LivingCCMicManager;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;
import duia.living.sdk.living.play.presenter.LivingTongjiPresenter;

import app.helper.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

import viewclicks.RxViewClicks;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

import functions.ValueConsumer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@SuppressWarnings("all")
public class DuiaLivingCCKit implements IDuiaLivingKit {
    /**
     * Set by init and cast to DActivity wherever the screen is finished or a dialog needs a
     * fragment manager, so init must receive a DActivity.
     */
    private Context context;
    /**
     * Inflated with no parent in init; holds the video TextureView and the two RTC renderers, and
     * moves whole between the main and sub containers.
     */
    private ViewGroup view_ccplayer;
    /**
     * Inflated only to reach the DocView inside it; init then empties it so the DocView has no
     * parent and can be added elsewhere.
     */
    private ViewGroup view_ccdoc;
    /**
     * The DWLive singleton, taken in init and cleared in onDestory; getCore hands it out, so it is
     * null after destruction.
     */
    private DWLive dwLive;
    /**
     * Created in init and passed to DWLive in onLogin; onPrepared and hideLoading change its
     * volume, and destroyPlayer releases it.
     */
    private DWLivePlayer player;
    /**
     * Assigned in bind; nearly every callback and UI method reads it, so bind must run before
     * process, startPlay or any SDK event.
     */
    private ViewBuilder viewBuilder;
    /**
     * The TextureView the live video draws into; its surface listener keeps one SurfaceTexture for
     * the whole session.
     */
    private TextureView cclive_playerView;
    /**
     * The SDK document view; bind puts it in the main container first, the swap methods move it,
     * and destroyPlayer releases it and sets it to null.
     */
    private DocView cclive_docView;
    /**
     * Receives every chat message built from SDK events; chat handlers skip their work while it is
     * null, that is, before bindListener.
     */
    private DuiaLivingListener livingListener;
    LayoutInflater inflater;
    /**
     * Created in bind and then given the renderers, player and views; the headset, phone and mic
     * entry points call into it.
     */
    LivingCCMicManager livingCCMicManager;
    /**
     * Told once when the first video frame renders; cleared in onDestory.
     */
    LivingPlayerFirstStartImpl livingPlayerFirstStart;
    /**
     * Created lazily when video starts rendering and set to null when the stream ends, so a
     * restarted stream gets a fresh timer.
     */
    LivingTongjiPresenter livingTongjiPresenter;
    /**
     * The local and remote RTC renderers read from view_ccplayer in init; both are released and
     * set to null in destroyPlayer.
     */
    SurfaceViewRenderer localRender;
    CCRTCRender remoteRender;
    /**
     * Built and enabled each time hideLoading lifts the loading screen; disabled in onDestory.
     */
    MyOrientoinListener myOrientoinListener;
    /**
     * True between a quiz being published and closed; quiz statistics are forwarded only while it
     * is set.
     */
    private boolean stkIsShow = false;
    /**
     * Page count from the last onPageChange; 0 there means no PPT, and the paging buttons use it
     * as their upper bound.
     */
    int mDocTotalPage;

    /**
     * Login results for startPlay; both branches post their work to the main thread because they
     * finish the screen or touch views.
     */
    private DWLiveLoginListener dwLiveLoginListener = new DWLiveLoginListener() {
        @Override
        public void onException(final DWLiveException e) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    if (e != null && e.getMessage() != null) {
                        LoggerHelper.e("mianThreadCallBack>>[v1]>>" + e.getMessage() + "errocode" + e.getErrorCode(), "", false,
                                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                    // The failure is logged, the user is told, and the screen closes; livingIsShow
                    // is cleared so other code sees the live screen as gone.
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>登录失败", "", false,
                            "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "播放失败,请重新进入");
                    ((DActivity) context).finish();
                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                }
            });
        }

        @Override
        public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
            // Timestamped log that, with the other CCTime logs, lets the startup sequence be timed
            // from login to first frame.
            Log.e("CCTime", "(onLogin:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> -----------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            //参数注入
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>登录成功", "", false,
                            "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // The application context is the fallback, and the activity of the root layout
                    // replaces it whenever the root view's context is present.
                    Context mContext = null;
                    if (AppContextHolder.getContext() != null) {
                        mContext = AppContextHolder.getContext();
                    }
                    if (((DActivity) (viewBuilder.getmRoot().getContext())) != null) {
                        mContext = ((DActivity) (viewBuilder.getmRoot().getContext()));
                    }
                    // Play parameters must be set before start, since start relies on the
                    // listener, document view and player given here; nothing plays until login
                    // succeeds.
                    dwLive.setDWLivePlayParams(dwLiveListener, mContext, cclive_docView, player);
                    dwLive.start(null);
                }
            });
        }
    };


    /**
     * Guards onHistoryChatMessage so the chat history is injected at most once per kit instance,
     * even if the SDK sends it again.
     */
    boolean isAddHistory = false;

    /**
     * Displayed viewer count; starts at 100 and is recomputed by each onUserCountMessage, and the
     * delayed DanceNum task shows its latest value.
     */
    public int onLineCount = 100;

    /**
     * SDK event callbacks. Many only log; those that change views post to the main thread, and the
     * rest update fields that main-thread code reads later.
     */
    private DWLiveListener dwLiveListener = new DWLiveListener() {
        @Override
        public void onAnnouncement(boolean b, String s) {
        }

        // Question, answer and publish-question events are only logged here; none of them reach
        // the chat list or any view.
        @Override
        public void onAnswer(Answer answer) {
            LoggerHelper.e("onAnswer>>[answer]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onHistoryQuestionAnswer(List<Question> questions, List<Answer> answers) {

        }

        @Override
        public void onQuestion(Question question) {
            LoggerHelper.e("onQuestion>>[question]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onPublishQuestion(String s) {
            LoggerHelper.e("onPublishQuestion>>[s]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // Runtime SDK exceptions are only logged; unlike a login failure they do not close the
        // screen.
        @Override
        public void onException(DWLiveException e) {
            LoggerHelper.e("onException>>[e]>>" + e, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onChatMessageStatus(String s) {

        }

        // Stream ban and unban, custom messages and notifications are logged only.
        @Override
        public void onBanStream(String s) {
            LoggerHelper.e("onBanStream>>[s]>>" + s, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onUnbanStream() {
            LoggerHelper.e("onUnbanStream>>[]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onCustomMessage(String s) {
            LoggerHelper.e("onCustomMessage>>[s]>>" + s, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onSwitchSource(String s) {

        }

        @Override
        public void onSwitchVideoDoc(boolean b) {

        }

        @Override
        public void onNotification(String s) {
            LoggerHelper.e("onNotification>>[s]>>" + s, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onBroadcastMsg(BroadCastMsg broadCastMsg) {
            LoggerHelper.e("onBroadcastMsg>>[s]>>" + broadCastMsg, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // Tracks the teacher's position in the shared document and switches the PPT paging
        // controls on or off to match.
        @Override
        public void onPageChange(String docId,
                                 String fileUrl,
                                 int docIndex,
                                 int pageNum,
                                 int step,
                                 int pageCount) {
            // The teacher's page is taken from step, not pageNum; mDocId and mDocTotalPage are the
            // targets and bounds for the user's own paging.
            mTeacherPPTPageNum = step;
            mDocTotalPage = pageCount;
            mDocId = docId;
            // A page count of 0 is treated as no PPT: isPPt goes false and the paging controls are
            // hidden along with the counter.
            if (pageCount == 0) {
                LVDataTransfer.getInstance().getDataBean().isPPt = false;
                exchangePPTSwitchover(false);
            } else {
                LVDataTransfer.getInstance().getDataBean().isPPt = true;
                exchangePPTSwitchover(true);
            }

            // Runs on the main thread because it recolours the float window and the document
            // background.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    try {
                        // A failure to recolour the float window is printed and ignored so the
                        // background and counter updates below still run.
                        FloatWindowHelper.getInstance().setFloatWindowBgColor(LVDataTransfer.getInstance().getDataBean().isPPt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A white background is used when there are no pages, a black one while a PPT
                    // is shown.
                    if (pageCount == 0) {
                        DWLive.getInstance().changeDocBackgroundColor("#ffffff");
                    } else {
                        DWLive.getInstance().changeDocBackgroundColor("#000000");
                        // While the user browses freely (mChangeDocModeType), their page is left
                        // alone; otherwise it follows the teacher. Example: step 4 of 20 shows "5
                        // / 20" with "5" in the highlight colour.
                        if (!mChangeDocModeType) {
                            mUserPPTPageNum = step;
                            setPPTNumCurrent(true);
                        }
                    }
                }
            });
        }

        // Lottery, vote, broadcast and similar room events below are logged only unless noted.
        @Override
        public void onStartLottery(String s) {
            LoggerHelper.e("onStartLottery>>[s]>>" + s, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onStopLottery(String s) {

        }

        @Override
        public void onLotteryResult(boolean b, String s, String s1, String s2) {
            LoggerHelper.e("onLotteryResult>>[b, s, s1, s2]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> arrayList) {
            LoggerHelper.e("onHistoryBroadcastMsg>>[arrayList]>>" + arrayList, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // Being kicked out finishes the screen, shows a toast and clears livingIsShow, all on the
        // main thread.
        @Override
        public void onKickOut(int i) {
            LoggerHelper.e("onKickOut>>[]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    ((DActivity) context).finish();
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "您已被踢出直播间");
                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                }
            });
        }

        @Override
        public void onPrizeSend(int i, String s, String s1) {

        }

        // Loads the backlog of chat once, keeping only the newest 15 messages and applying the
        // same group and red-packet filters as live chat.
        @Override
        public void onHistoryChatMessage(ArrayList<ChatMessage> chatList) {
            LoggerHelper.e("onHistoryChatMessage>>[arrayList]>>" + (chatList != null ? chatList.size() : "chatlist is null"), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Returns early after the first load; isAddHistory is set only after the listener and
            // list checks pass, so a call with no listener or a null list leaves it open for a
            // later call.
            if (isAddHistory) {
                return;
            }
            if (livingListener == null) {
                return;
            }
            if (chatList == null) return;
            // The existing chat list is cleared before the history is added, so the history is not
            // mixed with earlier rows.
            livingListener.clearDatas();
            isAddHistory = true;
            ArrayList<ChatMessage> chatListhistory = new ArrayList<>();
            // Keeps the tail of the list. Example: 40 messages gives subList(25, 40), messages 26
            // to 40 in their original order.
            if (chatList.size() > 15) {
                chatListhistory.addAll(chatList.subList(chatList.size() - 15, chatList.size()));
            } else {
                chatListhistory.addAll(chatList);
            }

            for (ChatMessage cmh : chatListhistory) {
                try {
                    // With the group switch on, a student message passes when its groupId is empty
                    // or equals this viewer's groupId and is skipped otherwise; non-student
                    // messages pass. An exception here is printed and the message goes on to the
                    // next check.
                    if (LVDataTransfer.getInstance().getLvData().groupSwitch) {   //分组开关打开
                        if (cmh.getUserRole().equals("student")) {
                            if (cmh.getGroupId().equals("")) {     //学生全员可见
                            } else if (cmh.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId)) {  //该组员见
                            } else {                            //其他组员不可见
                                continue;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Teacher messages from the redPack:001 and redPack:002 senders carry red-packet
                // control data, not chat, and are skipped; an exception in this check drops the
                // message.
                try {
                    if (cmh.getUserRole().equals("teacher")) {
                        if (cmh.getUserId().equals("redPack:001")) {
                            continue;
                        } else if (cmh.getUserId().equals("redPack:002")) {
                            continue;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // Each kept message is copied into a DuiaChatMessage with chat type 2; historyType
                // true marks it as backlog.
                DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(cmh.getUserId());
                duiaChatMessage.setUserRole(cmh.getUserRole());
                duiaChatMessage.setSendName(cmh.getUserName());
                duiaChatMessage.setCCCustomUa(cmh.getUserCustomMark());
                duiaChatMessage.setHeadImg(cmh.getAvatar());
                duiaChatMessage.setStrText(cmh.getMessage());
                duiaChatMessage.setStrRich(cmh.getMessage());
                duiaChatMessage.setChatType(2);
                duiaChatMessage.setHistoryType(true);
                livingListener.onHaveMessage(duiaChatMessage);
            }

        }

        // Live public chat runs through the group filter, then turns the two red-packet senders
        // into dialog actions; only other messages reach the chat list.
        @Override
        public void onPublicChatMessage(ChatMessage chatMessage) {
            LoggerHelper.e("onPublicChatMessage>>message>>" + (chatMessage != null ? chatMessage.getUserId() + "聊天体:" + chatMessage.getMessage() : "chatMessage is null") + " role=" + chatMessage.getUserRole() + " groupId=" + chatMessage.getGroupId(), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            LoggerHelper.e("onPublicChatMessage>>[chatMessage]>>" + chatMessage.getUserName() + chatMessage.getUserCustomMark(), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Same group rule as in the history path: an empty groupId or a match with this
            // viewer's groupId is shown, any other student group returns; an exception is printed
            // and the message continues.
            try {
                if (LVDataTransfer.getInstance().getLvData().groupSwitch) {   //分组开关打开
                    if (chatMessage.getUserRole().equals("student")) {
                        if (chatMessage.getGroupId().equals("")) {     //学生全员可见
                        } else if (chatMessage.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId)) {  //该组员见
                        } else {                            //其他组员不可见
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For redPack:001 the message body is JSON; its record and room ids and the teacher's
            // avatar are stored in the shared data bean for the dialog to use.
            try {       //处理老师抢红包
                if (chatMessage.getUserRole().equals("teacher")) {
                    Gson gson = new Gson();
                    LivingRedPacketDialog livingRedPacketDialog = viewBuilder.livingRedPacketDialog;
                    if (chatMessage.getUserId().equals("redPack:001")) {
                        // A parse failure throws into the catch below, which prints it and drops
                        // the message, so a bad payload reaches neither the dialog nor the chat
                        // list.
                        LivingRedPacketMessageEntity redPacketMessageEntity = NBSGsonInstrumentation.fromJson(gson, chatMessage.getMessage(), LivingRedPacketMessageEntity.class);
                        LVDataTransfer.getInstance().getDataBean().redpackRecordId = redPacketMessageEntity.getRedpacketRecordId();
                        LVDataTransfer.getInstance().getDataBean().roomId = redPacketMessageEntity.getRoomId();
                        LVDataTransfer.getInstance().getDataBean().teacherHeadImg = chatMessage.getAvatar();
                        // Dialog changes run on the main thread: any open dialog is dismissed and
                        // redpacketCl is hidden before the new one is shown.
                        ThreadPoolHelper.Companion.getInstance().mainThread().execute(() -> {
                            if (livingRedPacketDialog != null) {
                                livingRedPacketDialog.onDismiss();
                            }
                            LVDataTransfer.getInstance().getDataBean().redpacketCl.setVisibility(View.GONE);
                            //初始化弹窗
                            LivingRedPacketDialog newRedPacketDialog = LivingRedPacketDialog.Companion.getInstance();
                            // A fresh dialog opens in TEACHER_SENT mode and is stored on
                            // viewBuilder, so later redPack:002 messages reach this dialog.
                            newRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.TEACHER_SENT);
                            newRedPacketDialog.showDialog(((DActivity) context).getSupportFragmentManager());
                            viewBuilder.setLivingRedPacketDialog(newRedPacketDialog);
                        });
                        return;
                    } else if (chatMessage.getUserId().equals("redPack:002")) { //老师发弹幕
                        if (livingRedPacketDialog == null || livingRedPacketDialog.getDialogIsHide()) {
                        } else {
                            livingRedPacketDialog.addDanmu(chatMessage.getMessage());
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Any message that passed the filters is forwarded as chat type 2; with no listener
            // bound it is dropped silently.
            if (livingListener != null) {
                DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getUserId());
                duiaChatMessage.setUserRole(chatMessage.getUserRole());
                duiaChatMessage.setSendName(chatMessage.getUserName());
                duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                duiaChatMessage.setStrText(chatMessage.getMessage());
                duiaChatMessage.setStrRich(chatMessage.getMessage());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }

        }

        // Private chat from another user is forwarded like public chat but skips the group filter.
        @Override
        public void onPrivateChat(PrivateChatInfo chatMessage) {
            LoggerHelper.e("onPrivateChat>>[chatMessage]>>" + (chatMessage != null ? chatMessage.getFromUserRole() : "privateChatInfo is null"), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (livingListener != null) {
                DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getFromUserId());
                duiaChatMessage.setUserRole(chatMessage.getFromUserRole());
                duiaChatMessage.setSendName(chatMessage.getFromUserName());
                // Private messages carry no custom mark or avatar, so empty strings are set in
                // their place.
                duiaChatMessage.setCCCustomUa("");
                duiaChatMessage.setHeadImg("");
                duiaChatMessage.setStrText(chatMessage.getMsg());
                duiaChatMessage.setStrRich(chatMessage.getMsg());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }
        }

        @Override
        public void onPrivateChatSelf(PrivateChatInfo chatMessage) {
            LoggerHelper.e("onPrivateAnswerChatMessage>>[chatMessage]>>" + (chatMessage != null ? chatMessage.getFromUserRole() : "privateChatInfo is null"), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onOnlineTeachers(List<TeacherInfo> list) {

        }

        @Override
        public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {
            LoggerHelper.e("onQuestionnairePublish>>[questionnaireInfo]>>" + (questionnaireInfo != null ? questionnaireInfo.getTitle() : "questionnaireInfo is null"), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo) {

        }

        @Override
        public void onQuestionnaireStop(String s) {

        }

        // Messages of a silenced user are forwarded without the group or red-packet checks used
        // for public chat.
        @Override
        public void onSilenceUserChatMessage(ChatMessage chatMessage) {
            LoggerHelper.e("onSilenceUserChatMessage>>[chatMessage]>>" + (chatMessage != null ? chatMessage.getMessage() : "chatMessage is null"), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (livingListener != null) {
                DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getUserId());
                duiaChatMessage.setUserRole(chatMessage.getUserRole());
                duiaChatMessage.setSendName(chatMessage.getUserName());
                duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                duiaChatMessage.setStrText(chatMessage.getMessage());
                duiaChatMessage.setStrRich(chatMessage.getMessage());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }
        }

        // Rebuilds the displayed viewer count from the SDK count and the bean's cardinal and
        // peopleCountMultiple; i is also passed as the runInMainThread code.
        @Override
        public void onUserCountMessage(final int i) {

            BindingClickHelper.runInMainThread(i, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    Log.e("DuiaLivingCCKit", "(mianThreadCallBack:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 设置人数 回调" + i);
                    // A count of 0 is treated as 1. Example: cardinal 50 and multiple 3 give 53
                    // for i = 0 and 80 for i = 10.
                    onLineCount = LVDataTransfer.getInstance().getDataBean().cardinal + LVDataTransfer.getInstance().getDataBean().peopleCountMultiple * (i == 0 ? 1 : i);

                    // Nothing is shown while the count view is absent; onLineCount is still
                    // updated for the pending DanceNum task.
                    if (viewBuilder.getTv_online_count() == null) {
                        return;
                    }
                    // With action 1 set (the flag getCustomUa maps to liveFlag "public") the
                    // animated count is shown.
                    if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
                        DanceNum(onLineCount, false);
                    } else {
                        // Without that flag the count view is hidden and the text view shows
                        // liveRoomSignature instead.
                        viewBuilder.getTv_online_count().setVisibility(View.GONE);
                        viewBuilder.getTv_online_count_tv().setText(LVDataTransfer.getInstance().getLvData().liveRoomSignature);
                    }
                }
            });

        }

        @Override
        public void onVoteResult(JSONObject jsonObject) {
            LoggerHelper.e("onVoteResult>>[jsonObject]>>" + jsonObject, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onVoteStart(int i, int i1) {
            LoggerHelper.e("onVoteStart>>[i, i1]>>" + i + ">>" + i1, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onVoteStop() {
            LoggerHelper.e("onVoteStop>>[]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onInformation(String s) {
            LoggerHelper.e("onInformation>>[s]>>" + s, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_forbid_speak));
                }
            });
        }

        @Override
        public void onRoomSettingInfo(SettingInfo settingInfo) {
        }

        @Override
        public void onRollCall(int i) {
        }

        @Override
        public void onStatisticsParams(Map<String, String> map) {
            LoggerHelper.e("onStatisticsParams>>[map]>>" + map, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // A PREPARING status switches the root layout to its no-class state; any other status is
        // only logged.
        @Override
        public void onLiveStatus(DWLive.PlayStatus playStatus) {
            if (playStatus == DWLive.PlayStatus.PREPARING) {
                LoggerHelper.e("onLiveStatus>>[playStatus]>>PREPARING", "", false,
                        "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                    @Override
                    public void mianThreadCallBack(int stateCode) {
                        viewBuilder.getmRoot().showNotCourse();

                    }
                });
            } else {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                    @Override
                    public void mianThreadCallBack(int stateCode) {
                        LoggerHelper.e("onLiveStatus>>[playStatus]>>playing", "", false,
                                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                });
            }
        }

        @Override
        public void onLivePlayedTime(int i) {
            LoggerHelper.e("onLivePlayedTime>>[i]>>" + i, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onLivePlayedTimeException(Exception e) {
            LoggerHelper.e("onLivePlayedTimeException>>[e]>>" + e, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onInitFinished(int i, List<QualityInfo> list) {
            LoggerHelper.e("onInitFinished>>[i, list]>>" + i + ">>" + (list != null ? list.size() : "chatMessage is null"), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // Quiz publishing sets stkIsShow before forwarding, both on the main thread, so later
        // statistics for this quiz are accepted.
        @Override
        public void onPracticePublish(PracticeInfo practiceInfo) {
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    stkIsShow = true;
                    viewBuilder.getSTKView().onPracticePublish(practiceInfo);
                }
            });

            LoggerHelper.e("onPracticePublish>>[practiceInfo]>>随堂测内容", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // Statistics are ignored unless a quiz is showing, so results from a closed quiz do not
        // reopen the view.
        @Override
        public void onPracticStatis(PracticeStatisInfo practiceStatisInfo) {
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    if (stkIsShow) {
                        viewBuilder.getSTKView().onPracticStatis(practiceStatisInfo);
                    }
                }
            });

            LoggerHelper.e("onPracticStatis>>[practiceStatisInfo]>>随堂测排名信息", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onPracticRanking(PracticeRankInfo practiceRankInfo) {

        }

        // Submit results and stop events go straight to the STK view on the main thread without
        // checking stkIsShow.
        @Override
        public void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo) {
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    viewBuilder.getSTKView().onPracticeSubmitResult(practiceSubmitResultInfo);
                }
            });

            LoggerHelper.e("onPracticeSubmitResult>>[practiceSubmitResultInfo]>>随堂测结果", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onPracticeStop(final String practiceId) {
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    viewBuilder.getSTKView().onPracticeStop(practiceId);
                    LoggerHelper.e("onPracticeStop>>[practiceId]>>收到停止随堂测", "", false,
                            "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            });
        }

        @Override
        public void onExeternalQuestionnairePublish(String s, String s1) {
            LoggerHelper.e("onExeternalQuestionnairePublish>>[s, s1]>>", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onBroadcastMsgAction(BroadCastAction broadCastAction) {

        }

        // Closing a quiz clears stkIsShow before the view closes, so statistics sent afterwards
        // are ignored.
        @Override
        public void onPracticeClose(final String practiceId) {
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    stkIsShow = false;
                    viewBuilder.getSTKView().onPracticeClose(practiceId);
                    LoggerHelper.e("onPracticeClose>>[practiceId]>>收到关闭随堂测", "", false,
                            "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            });


        }

        @Override
        public void onBanChat(int i) {

        }

        @Override
        public void onUnBanChat(int i) {

        }

        @Override
        public void onBanDeleteChat(String s) {

        }

        // Played-back status and the live timing callbacks are logged only.
        @Override
        public void isPlayedBack(boolean b) {
            LoggerHelper.e("isPlayedBack>>[b]>>" + b, "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onStreamStart() {

        }

        // Tears the live view down to its ended state and resets flags so a stream that starts
        // again goes through first-load handling once more.
        @Override
        public void onStreamEnd(boolean b) {
            LoggerHelper.e("onStreamEnd>>[b]>>直播结束", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Clears the teacher's drawings from the document view right away, before the
            // main-thread work runs.
            if (cclive_docView != null) {
                cclive_docView.clearDrawInfo();
            }
            // Reopening isFirstExecute lets the next document or whiteboard load event run its
            // first-load branch again.
            isFirstExecute = true;
            // RTC is marked as not allowed once the stream ends.
            livingCCMicManager.isAllowRtc = false;
            // The class-end report is sent and the stats presenter is destroyed and dropped, so
            // onInfo builds a new one if rendering starts again.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int stateCode) {
                    //做直播的上课结束回调
                    if (livingTongjiPresenter != null) {
                        livingTongjiPresenter.dofinishRequestViedo();
                        livingTongjiPresenter.onDestroy();
                    }

                    livingTongjiPresenter = null;
                    LVDataTransfer.getInstance().getDataBean().isLivingEnd = true;
                    // The video is removed from the sub container and the placeholder shown;
                    // isLivingEnd makes onToggle, onQuiz, upMic and the sub-container tap handler
                    // return early.
                    viewBuilder.getContainerSub().getView_living_container().removeAllViews();
                    viewBuilder.getContainerSub().getView_living_placeholder().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().showLivingEnd();
                    FloatWindowHelper.getInstance().showEnd();

                }
            });
            // Forgetting the SurfaceTexture makes the next onSurfaceTextureAvailable create a new
            // Surface rather than reuse the old texture.
            mSurfaceTexture = null;
        }

        @Override
        public void onBroadcastMsg(String s) {

        }
    };

    /**
     * Lets only the first document or whiteboard load event after start, or after a stream end,
     * change the layout and count as loaded.
     */
    private boolean isFirstExecute = true;

    /**
     * Reacts to the load-state index reported by the document view: 7 and 8 finish the first load
     * in two layouts, while 3, 4 and 6 may ask the user to reload.
     */
    private DocWebView.DocViewEventListener onDocViewListener = new DocWebView.DocViewEventListener() {
        @Override
        public void docLoadCompleteFailedWithIndex(int i) {

            Log.e("CCTime", "(docLoadCompleteFailedWithIndex:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> index=" + i);
            // Index 7 sets a black background, turns the PPT controls on, shows the end or content
            // state, and marks the document loaded.
            if (i == 7) {
                // A repeat of 7 or 8 after the first is ignored until onStreamEnd resets the flag.
                if (!isFirstExecute) return;
                isFirstExecute = false;
                DWLive.getInstance().changeDocBackgroundColor("#000000");
                exchangePPTSwitchover(true);
                if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    viewBuilder.getContainerControl().showLivingEnd();
                } else {
                    viewBuilder.getContainerControl().showContent();
                }
                mDocLoadComplete = true;
                hideLoading();
                Log.e("DuiaLivingCCKit", "(docLoadCompleteFailedWithIndex:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 文档加载");//加载文档
                return;
            } else if (i == 8) {
                if (!isFirstExecute) return;
                isFirstExecute = false;
                DWLive.getInstance().changeDocBackgroundColor("#FFFFFF");
                viewBuilder.getContainerControl().showContent();
                mDocLoadComplete = true;
                hideLoading();
                Log.e("DuiaLivingCCKit", "(docLoadCompleteFailedWithIndex:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 白板加载");//加载白板
                return;
            } else if (i == 3 || i == 6 || i == 4) {
                Log.e("DuiaLivingCCKit", "(docLoadCompleteFailedWithIndex:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> reload doc");
                // hideLoading clears mDocLoadComplete once the screen is revealed, so after that
                // this dialog appears only after a later 7 or 8 sets the flag again.
                if (mDocLoadComplete && viewBuilder.getmRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT) {
                    LivingReloadDialog.Companion.getInstance()
                            .showDialog(((DActivity) context).getSupportFragmentManager(), reloadListener, LivingReloadDialog.ErrorType.DocError);
                }
            }
        }
    };


    /**
     * Fires when the stream is ready; attaches the surface, sets the volume, marks play success,
     * then chooses document mode or ifZMGX mode from the template.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        //加载完成,可以播放
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.e("CCTime", "(onPrepared:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> -----------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + " firstInitOver=" + firstInitOver);
            // The surface may have been created before the player was prepared, so it is attached
            // again here.
            if (surface != null) {
                player.setSurface(surface);
            }
            // Sound stays muted until the first full reveal in hideLoading sets firstInitOver;
            // after that a re-prepared stream plays with sound.
            if (firstInitOver) {
                if (player != null) {
                    player.setVolume(1f, 1f);
                }
            } else {
                if (player != null) {
                    player.setVolume(0.0f, 0.0f);
                }
            }

            // Also clears isLivingEnd, so a stream that starts again after onStreamEnd re-enables
            // the controls that check it.
            LVDataTransfer.getInstance().getDataBean().successPlay = true;
            livingCCMicManager.setPlayerOnPrepared(true);
            LVDataTransfer.getInstance().getDataBean().isLivingEnd = false;
            LoggerHelper.e("onPrepared>>[iMediaPlayer]>>准备成功" + mp.getCurrentPosition(), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

            // With no template there is nothing to choose, and the default document-and-video
            // layout from bind stays.
            if (dwLive == null || dwLive.getTemplateInfo() == null) {
                return;
            }
            // A pdfView value of "1" keeps the document layout; any other value sets ifZMGX and
            // switches to a video-only layout below.
            if (StringUtils.subStrNull(dwLive.getTemplateInfo().getPdfView()).equals("1")) {
                return;
            } else {
                LVDataTransfer.getInstance().getDataBean().ifZMGX=true;
            }

            try {
                // Both views are detached from their current parents; the document view is not
                // re-added here, so only the video stays on screen.
                if (view_ccplayer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view_ccplayer.getParent()).removeView(view_ccplayer);

                }
                if (cclive_docView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cclive_docView.getParent()).removeView(cclive_docView);
                }
                LivingScreenToggleHelper.screenToggle(viewBuilder.getContainerControl(), viewBuilder.getContainerMain());
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoggerHelper.e("onPrepared>>[iMediaPlayer]>>桌面共享", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Sizes the video from the last non-zero size given by onVideoSizeChanged, then puts
            // it in the main container and hides the swap toggle.
            ToolUtils.changeCCVideoSize(mVideoWidth, mVideoHeight, view_ccplayer);
            viewBuilder.getContainerMain().addView(view_ccplayer);
            viewBuilder.getContainerControl().getToggleView().setVisibility(View.GONE);

        }
    };
    /**
     * Drives the loading state from player info codes; returns false in every case, so no code is
     * marked as handled.
     */
    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int i, int extra) {
            Log.e("CCTime", "(onInfo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> ------------ i=" + i + " ----" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            // Buffering start shows the loading view; buffering end hides the placeholder and
            // shows content again.
            switch (i) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>缓存中", "", false,
                            "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewBuilder.getContainerControl().showLoading();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>缓存完毕", "", false,
                            "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewBuilder.getContainerSub().getView_living_placeholder().setVisibility(View.GONE);
                    viewBuilder.getContainerControl().showContent();
                    break;
                // The first rendered frame hides the placeholder, notifies the first-start
                // callback, and marks the live side loaded for hideLoading.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.e("CCTime", "(onInfo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>开始播放", "", false,
                            "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewBuilder.getContainerSub().getView_living_placeholder().setVisibility(View.GONE);
                    if (livingPlayerFirstStart != null)
                        livingPlayerFirstStart.playerFirstStart();
                    mLiveLoadComplete = true;
                    hideLoading();

                    // In ifZMGX mode the sub container is animated out and then set GONE, as no
                    // document is shown.
                    if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                        viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                viewBuilder.getContainerSub().setVisibility(View.GONE);
                            }
                        });
                    }

                    //开始统计直播时间
                    Log.e("DuiaLivingCCKit", "(onInfo:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 重新开始统计");
                    // The stats presenter is recreated if onStreamEnd dropped it, then watch
                    // timing restarts and the entry report is sent.
                    if (livingTongjiPresenter == null) {
                        livingTongjiPresenter = new LivingTongjiPresenter();
                    }
                    livingTongjiPresenter.seeLivingTimer();
                    livingTongjiPresenter.commingLivingRequestVideo();
                    break;
            }
            return false;
        }
    };

    /**
     * Playback errors are logged and may raise a live reload dialog; returning false leaves the
     * error unhandled for the player.
     */
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LoggerHelper.e("onError>>[iMediaPlayer, i, i1]>>播放失败", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("DuiaLivingCCKit", "(onError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> reload live");
            // Only after a render has set mLiveLoadComplete and the root shows content;
            // hideLoading clears that flag after the reveal, so it must be set again by a later
            // render.
            if (mLiveLoadComplete && viewBuilder.getmRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT) {
                LivingReloadDialog.Companion.getInstance()
                        .showDialog(((DActivity) context).getSupportFragmentManager(), reloadListener, LivingReloadDialog.ErrorType.LiveError);
            }
            return false;
        }
    };
    /**
     * Actions from the reload dialog: back closes the live activity, and the two reload paths each
     * restart one side only.
     */
    private LivingReloadDialog.ReloadListener reloadListener = new LivingReloadDialog.ReloadListener() {
        @Override
        public void back() {
            LivingJumpAppUtils.shutLivingActivity();
        }

        @Override
        public void docReload() {
            // Re-binding the document view to DWLive reloads the document without touching the
            // video.
            DWLive.getInstance().setDWLivePlayDocView(cclive_docView);
        }

        @Override
        public void liveReload() {
            DWLive.getInstance().reloadVideo();
        }
    };
    /**
     * Video size from the player, kept as doubles for changeCCVideoSize; both stay 0 until a
     * non-zero size arrives.
     */
    double mVideoWidth = 0;
    double mVideoHeight = 0;
    boolean isResetVideoSize = false;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            Log.e("CCTime", "(onVideoSizeChanged:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> -----------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            // A size with a zero side is ignored, so a valid earlier size is not overwritten.
            if (width == 0 || height == 0) {

            } else {
                mVideoWidth = width;
                mVideoHeight = height;
                if (!isResetVideoSize) {
                    isResetVideoSize = true;

                }

            }
        }
    };

    /**
     * Keeps one SurfaceTexture for the session so the video survives view moves between containers
     * without a new player surface.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.e("CCTime", "(onSurfaceTextureAvailable:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> -----------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));

            // When the view is re-attached the saved texture is put back on it, and the player
            // keeps drawing into the existing Surface.
            if (mSurfaceTexture != null) {
                // reuse the first surface texture instead of creating a new surface
                cclive_playerView.setSurfaceTexture(mSurfaceTexture);
            } else {
                // On the first availability the Surface is built from this texture and given to
                // both the mic manager and the player.
                mSurfaceTexture = surfaceTexture;
                surface = new Surface(surfaceTexture);
                livingCCMicManager.setCurrentSurface(surface);
                player.setSurface(surface);
            }

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        // Returning false tells the TextureView not to release the texture, which lets the saved
        // mSurfaceTexture be reused after detaching.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            LoggerHelper.e("onSurfaceTextureDestroyed>>[surface]>>", "", false,
                    "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };
    /**
     * The texture shared across re-attachments; cleared by onStreamEnd.
     */
    SurfaceTexture mSurfaceTexture;
    /**
     * The player's output Surface; onPrepared reattaches it and destroyPlayer releases it.
     */
    public Surface surface;
    /**
     * Handles the control panel's buttons; most of them check network, mute flags and isLivingEnd
     * before acting.
     */
    private ContorlActionCallBack controlCallBack = new LivingControlCallBack() {
        @Override
        public void onData() {
            // The same login dialog is shown in two modes, chosen by whether the user is logged
            // in.
            if (UserInfoUtils.isLogin2()) {
                LivingDialogUtils.showZLLogin(((DActivity) context).getSupportFragmentManager(),
                        LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            } else {
                LivingDialogUtils.showZLLogin(((DActivity) context).getSupportFragmentManager(),
                        LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }
        }

        // Swaps video and document, or brings the hidden sub container back; blocked with a toast
        // when offline and ignored after the stream ends.
        @Override
        public void onToggle() {
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                return;
            }
            if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                return;
            }
            // A visible sub container, or a fragment mode above 1, means swap the views; otherwise
            // the hidden sub container is re-shown with toggle type 0.
            if (viewBuilder.getContainerSub().getVisibility() == View.VISIBLE) {
                exchangeView();
            } else {
                if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1) {
                    exchangeView();
                } else {
                    viewBuilder.getContainerControl().setToggleTypeView(0);
                    viewBuilder.getContainerSub().showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }

        // The type argument is not used; the ratio is applied with mode 2 to the document view in
        // the main container.
        @Override
        public void onRatio(int type) {
            ToolUtils.setRatioStatus(2, cclive_docView, viewBuilder.getContainerMain());
        }

        // Opens the question panel; blocked when offline, when action 8 is set, or after the
        // stream ends.
        @Override
        public void onQuiz() {
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {   //互动禁言
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_noquiz));
                return;
            }
            if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                return;
            }
            // A new panel is built for each tap; closing it hides the function layout that holds
            // it.
            questionPostsView = new QuestionPostsView(context);
            questionPostsView.closeView(new LivingQuestionCloseCallBack() {
                @Override
                public void QuestionPostsClose() {
                    viewBuilder.getContainerControl().hideFunctionLayout();
                }
            });
            viewBuilder.getContainerControl().showFunctionLayout(questionPostsView);
        }

        // Holds the most recent question panel built by onQuiz.
        QuestionPostsView questionPostsView;

        // Moves the view pager to page 1 with animation.
        @Override
        public void onTeacherMark() {
            viewBuilder.getViewPager().setCurrentItem(1, true);
        }


        // Mic requests pass the same network, action 8 and end checks; logged-in users go to the
        // mic manager, others see the login dialog.
        @Override
        public void upMic() {

            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext()
                        .getResources().getString(R.string.net_error_tip));
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {   //互动禁言
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_canotmic));
                return;
            }
            if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                return;
            }
            LoggerHelper.e("upMic>>[controlView]>>11111111111111", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (UserInfoUtils.isLogin2()) {
                if (livingCCMicManager != null) {
                    livingCCMicManager.upMic();
                }
            } else {
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC, ((DActivity) context).getSupportFragmentManager()
                        , "登录后上麦", "老师才知道你的名字哦");
            }
        }

        // Reloads both the document and the video.
        @Override
        public void reloadVideo() {
            reloadVideoAndDoc();
        }

        // When the control panel hides, the sub container's close button is hidden with it.
        @Override
        public void onClickContorl(boolean status) {
            if (!status) {
                viewBuilder.getContainerSub().hideSubContainerClose();
            }
        }

        // A gift goes through the builder's chat input if present, otherwise through the chat
        // input stored on the shared data bean; with neither it is dropped.
        @Override
        public void onGift(LivingSendGiftEntity sendGiftEntity, ChatContract.ChatSendCallBack callBack) {
            if (viewBuilder.getView_chatinput() != null && viewBuilder != null) {
                viewBuilder.getView_chatinput().sendGift(sendGiftEntity, callBack);
            } else if (LVDataTransfer.getInstance().getDataBean().chatInputView != null) {
                LVDataTransfer.getInstance().getDataBean().chatInputView.sendGift(sendGiftEntity, callBack);
            }
        }
    };


    /**
     * Stores the callback used once, when the first video frame renders.
     */
    @Override
    public void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStart) {
        this.livingPlayerFirstStart = livingPlayerFirstStart;

    }

    /**
     * Lifts the loading screen when both the video and the document have loaded, or at once in
     * ifZMGX mode where no document is waited for.
     */
    public void hideLoading() {
        // Called from the document and the render callbacks. Example: the document loads first, so
        // mDoc is true and mLive false and nothing happens; the first frame then sets mLive and
        // the screen is revealed.
        if ((mLiveLoadComplete && mDocLoadComplete) || LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            // Marks the first reveal done and unmutes, so later onPrepared calls play with sound.
            firstInitOver = true;
            viewBuilder.getContainerControl().showContent();
            if (viewBuilder.getmRoot()!=null)
            viewBuilder.getmRoot().showContent();
            if (player != null) {
                player.setVolume(1f, 1f);
            }
            // Both flags are reset, so another reveal needs both to be set again, and the reload
            // dialogs that test them stay quiet meanwhile.
            mDocLoadComplete = false;
            mLiveLoadComplete = false;
            //流程，第一次开启播放的ui操作

            DanceNum(100, true);
            // Seeds the count animation with 100 unless a real count has already arrived, then
            // starts an orientation listener.
            myOrientoinListener = new MyOrientoinListener(context);
            myOrientoinListener.enable();

        }
    }

    /**
     * Releases the player side first while its references are still set, then drops the listeners,
     * player and SDK references.
     */
    @Override
    public void onDestory() {
        // destroyPlayer reads surface, player and dwLive, so it must run before they are set to
        // null below.
        destroyPlayer();
        if (livingTongjiPresenter != null) {
            livingTongjiPresenter.onDestroy();
        }
        // Dropping these references makes getCore return null afterwards.
        onDocViewListener = null;
        livingPlayerFirstStart = null;
        player = null;
        dwLive = null;
        if (myOrientoinListener != null) {
            myOrientoinListener.disable();
        }
        LoggerHelper.e("onDestory>>[]>>页面销毁", "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Teardown in two guarded stages, so a failure while releasing the surface, renderers or
     * document view does not stop the player and SDK from being shut down.
     */
    private void destroyPlayer() {
        // Releases the Surface, both RTC renderers, the speak connection and the document view;
        // any exception skips the rest of this first stage only.
        try {
            surface.release();

            remoteRender.release();
            remoteRender = null;
            localRender.release();
            localRender = null;
            DWLive.getInstance().disConnectSpeak();
            if (cclive_docView != null) {
                cclive_docView.setDocViewListener(null);
                if (cclive_docView.getWebView() != null) {
                    cclive_docView.getWebView().release();
                }
                cclive_docView.release();
                cclive_docView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player is paused, stopped, reset and released, in that order.
        try {   //播放器停止播放并且进行释放操作
            if (player != null) {
                player.pause();
                player.stop();
                player.reset();
                player.release();
            }
            // The quiz timer is cancelled and the mic manager and DWLive are shut down, each only
            // when present.
            if (viewBuilder != null && viewBuilder.getSTKView() != null) {
                viewBuilder.getSTKView().cancleTimer();
            }
            if (livingCCMicManager != null) {
                livingCCMicManager.onDestory();
            }
            if (dwLive != null) {
                dwLive.stop();
                dwLive.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    @Override
    public void init(Context context) {
        // Must run before bind: it creates the player and the views that bind places and hands to
        // the mic manager.
        LoggerHelper.e("init>>[context]>>直播初始化", "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The context is cast to DActivity elsewhere, so it must be an activity of that type.
        this.context = context;
        inflater = LayoutInflater.from(context);
        dwLive = DWLive.getInstance();
        // The player starts muted; onPrepared and hideLoading raise the volume once the screen is
        // revealed.
        player = new DWLivePlayer(context);
        player.setVolume(0.0f, 0.0f);

        // Listeners are set before login so no prepare, info or error event is missed.
        player.setOnPreparedListener(onPreparedListener);
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnErrorListener(onErrorListener);
        Log.e("CCTime", "(init:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->setInfoListener ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
        // Both layouts are inflated with no parent so their views can later be added to either
        // container.
        view_ccplayer = (ViewGroup) inflater.inflate(R.layout.lv_layout_ccliving, null);
        view_ccdoc = (ViewGroup) inflater.inflate(R.layout.lv_layout_record_ccppt, null);
        cclive_playerView = (TextureView) view_ccplayer.findViewById(R.id.pc_live_play);
        // Must be set before the view is attached, or the first texture would not be captured.
        cclive_playerView.setSurfaceTextureListener(surfaceTextureListener);

        // The renderers are taken here and given to the mic manager in bind.
        remoteRender = (CCRTCRender) view_ccplayer.findViewById(R.id.svr_remote_render);
        localRender = (SurfaceViewRenderer) view_ccplayer.findViewById(R.id.svr_local_render);

        cclive_docView = (DocView) view_ccdoc.findViewById(R.id.replay_docView);
        // The document background starts white; page changes and load events recolour it later.
        DWLive.getInstance().changeDocBackgroundColor("#FFFFFF");
        // Dragging of the PPT is turned off.
        cclive_docView.setScrollable(false); //设置ppt是否可以拖动

        cclive_docView.setDocViewListener(onDocViewListener);
        // Detaches the DocView from its inflated parent; otherwise adding it to a container in
        // bind would fail because a view can have only one parent.
        view_ccdoc.removeAllViews();
    }

    /**
     * Needs bind first; wires the control panel and the sub container's touch handling.
     */
    @Override
    public void process() {

        viewBuilder.getContainerControl().setActionCallBack(controlCallBack);
        initLivingAction();
    }

    /**
     * Rebinds the document view and reloads the video; used by the control panel's reload action.
     */
    @Override
    public void reloadVideoAndDoc() {
        DWLive.getInstance().setDWLivePlayDocView(cclive_docView);
        DWLive.getInstance().reloadVideo();
    }

    /**
     * Restores the layout implied by the main container's tag, or the video-only layout in ifZMGX
     * mode.
     */
    @Override
    public void resetLivingPlayUI() {
        // TAG_DOC means the document is in the main container, so resetPlayUI rebuilds that; any
        // other tag rebuilds the video-main layout.
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            if ("TAG_DOC".equals(viewBuilder.getContainerMain().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }
            // In landscape, or in fragment mode 1 or below, the sub container is shown again with
            // toggle type 0.
            if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode <= 1 || !LivingUtils.isPortrait()) {
                viewBuilder.getContainerControl().setToggleTypeView(0);
                viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
            }
        } else {
            // In ifZMGX mode the video is always put back in the main container.
            reversalPlayUI();
        }
    }

    /**
     * Gives the sub container a double-tap to swap views and a single tap to toggle its close
     * button, and wires that close button.
     */
    private void initLivingAction() {
        // Ignored after the stream ends; only ACTION_UP events count as taps.
        viewBuilder.getContainerSub().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                //将mHits数组中的内容向左挪动一位，最后一位改为当前系统时间
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                // mHits keeps the last two tap times. Example: taps at 1000 ms and 1250 ms differ
                // by 250, under 300, so the views swap.
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                //如果双击按钮事件
                if (mHits[mHits.length - 1] - mHits[0] < 300) {
                    exchangeView();
                } else {
                    viewBuilder.getContainerSub().changeCloseState();
                }
                // Returning false lets the touch keep going to the view's other handlers.
                return false;
            }
        });
        //关闭小窗口时的关闭按钮
        viewBuilder.getContainerSub().getView_living_close().setOnClickListener(new View.OnClickListener() {
            // Hides the sub container with an animation and sets the toggle type to reflect which
            // view is left in the main container.
            @Override
            public void onClick(View v) {
                Log.e("LivingSubContainerView", "隐藏小窗口2:");
                viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getContainerSub().setVisibility(View.GONE);
                    }
                });
                // The tag is compared by reference with the same literal the swap methods set,
                // which Java interns; 1 is used when video is main, otherwise 2.
                if (viewBuilder.getContainerMain().getTag() == "TAG_VIDEO") {
                    viewBuilder.getContainerControl().setToggleTypeView(1);
                } else {
                    viewBuilder.getContainerControl().setToggleTypeView(2);
                }
            }
        });

    }

    /**
     * Swaps whichever view is in the main container with the one in the sub container.
     */
    private void exchangeView() {
        if ("TAG_VIDEO".equals(viewBuilder.getContainerMain().getTag())) {
            resetPlayUI();
        } else {
            reversalPlayUI();
        }
        // In portrait with fragment mode above 1, the sub container is hidden after the swap.
        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) {
            LoggerHelper.e("exchangeView>>[]>>3", "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getContainerSub().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * @description 重置播放UI
     */
    public void resetPlayUI() {
        // Puts the document in the main container and the video in the sub container, and turns
        // the PPT controls and ratio button on.
        try {
            exchangePPTSwitchover(true);
            if (ToolUtils.NonNull(viewBuilder)) {
                viewBuilder.getContainerControl().GenOrCCRatioIsShow(View.VISIBLE);
            }
            // The padding on the video view is cleared before it goes into the sub container.
            view_ccplayer.setPadding(0, 0, 0, 0);

            viewBuilder.getContainerMain().setTag("TAG_DOC");
            // Both views are detached first because each can have only one parent; adding without
            // this would throw.
            if (cclive_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cclive_docView.getParent()).removeView(cclive_docView);
            }
            if (view_ccplayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) view_ccplayer.getParent()).removeView(view_ccplayer);
            }


            cclive_docView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(cclive_docView);
            view_ccplayer.setVisibility(View.VISIBLE);
            viewBuilder.getContainerSub().getView_living_container().addView(view_ccplayer);
            // Makes sure the first child of the sub container is visible, whichever view it now
            // holds.
            if (viewBuilder.getContainerSub().getView_living_container().getChildAt(0) != null) {
                viewBuilder.getContainerSub().getView_living_container().getChildAt(0).setVisibility(View.VISIBLE);
            }
            viewBuilder.getContainerSub().getView_living_container().setVisibility(View.VISIBLE);
            // In landscape the document view gets ratio mode 2.
            if (!LivingUtils.isPortrait()) {
                ToolUtils.setRatioStatus(2, cclive_docView, viewBuilder.getContainerMain());
            }
            LoggerHelper.e("exchangeView>>[]>>" + cclive_docView.getWidth() + ".." + cclive_docView.getHeight(), "", false,
                    "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @description 回放UI转换
     */
    public void reversalPlayUI() {
        // Puts the video in the main container and the document in the sub container, and hides
        // the PPT controls and ratio button.
        try {
            exchangePPTSwitchover(false);
            if (ToolUtils.NonNull(viewBuilder)) {
                viewBuilder.getContainerControl().GenOrCCRatioIsShow(View.GONE);
            }
            // The tag records the layout so exchangeView, resetLivingPlayUI and the close button
            // can tell which view is main.
            viewBuilder.getContainerMain().setTag("TAG_VIDEO");
            if (view_ccplayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) view_ccplayer.getParent()).removeView(view_ccplayer);

            }
            if (cclive_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cclive_docView.getParent()).removeView(cclive_docView);
            }
            view_ccplayer.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(view_ccplayer);
            // The video is resized from the last known width and height once it is in the main
            // container.
            ToolUtils.changeCCVideoSize(mVideoWidth, mVideoHeight, view_ccplayer);

            cclive_docView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerSub().getView_living_container().addView(cclive_docView);
            if (viewBuilder.getContainerSub().getView_living_container().getChildAt(0) != null) {
                viewBuilder.getContainerSub().getView_living_container().getChildAt(0).setVisibility(View.VISIBLE);
            }
            viewBuilder.getContainerSub().getView_living_container().setVisibility(View.VISIBLE);

            // Ratio mode 2 is applied here whatever the orientation.
            ToolUtils.setRatioStatus(2, cclive_docView, viewBuilder.getContainerMain());
            LoggerHelper.e("exchangeView>>[]>>" + cclive_docView.getWidth() + ".." + cclive_docView.getHeight(), "", false,
                    "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must follow init. Sets the starting layout (document main, video in the sub container),
     * prepares RTC and the PPT paging buttons.
     */
    @Override
    public void bind(final ViewBuilder viewBuilder) {
        // The loading view stays until hideLoading lifts it.
        viewBuilder.getContainerControl().showLoading();
        this.viewBuilder = viewBuilder;

        // The TAG_DOC tag matches the layout being built here.
        viewBuilder.getContainerMain().setTag("TAG_DOC");

        viewBuilder.getContainerMain().addView(cclive_docView);
        LoggerHelper.e("bind>>[viewBuilder]>>"+viewBuilder.getContainerMain().getWidth()+">>"+viewBuilder.getContainerMain().getHeight(), "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        viewBuilder.getContainerSub().getView_living_container().addView(view_ccplayer);

        // The mic manager is reused if bind runs again; its RTC setup is redone each time.
        if (livingCCMicManager == null) {
            livingCCMicManager = new LivingCCMicManager();
        }
        livingCCMicManager.initRtc(context, localRender, remoteRender, cclive_playerView, player, viewBuilder,cclive_docView);
        LoggerHelper.e("bind>>[viewBuilder]>>数据绑定", "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Click handlers are wired once here; the paging buttons stay hidden until a page change
        // with more than one page.
        pptSwitchover();
        exchangePPTSwitchover(false);
    }

    @Override
    public void bindListener(DuiaLivingListener livingListener) {
        this.livingListener = livingListener;
    }

    /**
     * Returns the DWLive instance, or null after onDestory.
     */
    @Override
    public Object getCore() {
        return dwLive;
    }

    @Override
    public DuiaLivingListener getListener() {
        return livingListener;
    }

    /**
     * Document id from the last page change, used for the user's own page changes.
     */
    String mDocId;
    /**
     * Teacher's current page from onPageChange (zero-based step).
     */
    int mTeacherPPTPageNum = 0;
    /**
     * The page the user is viewing, zero-based; it moves away from the teacher's page only in free
     * mode.
     */
    int mUserPPTPageNum = 0;
    /**
     * True while the user browses in free mode; onPageChange then stops syncing the user's page to
     * the teacher.
     */
    boolean mChangeDocModeType = false;

    /**
     * Wires the left, right and locate buttons; each is throttled to the first click in any 800 ms
     * window and restarts the control panel's timer.
     */
    private void pptSwitchover() {
        // If any of these views is missing, no handlers are set.
        if (viewBuilder == null || viewBuilder.getContainerControl() == null ||
                viewBuilder.getContainerControl().getPPTNumView() == null ||
                viewBuilder.getContainerControl().getIvLivingPptLeftClickL() == null ||
                viewBuilder.getContainerControl().getIvLivingPptRightClickL() == null ||
                viewBuilder.getContainerControl().getIvLivingPptLocation() == null)
            return;

        RxViewClicks.clicks(viewBuilder.getContainerControl().getIvLivingPptLeftClickL())
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new ValueConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewBuilder.getContainerControl().startTimer();
                        // Nothing happens on page 0; moving from page 1 to page 0 hides the left
                        // arrow, and any other left move shows the right arrow.
                        if (mUserPPTPageNum <= 0) return;
                        if (mUserPPTPageNum <= 1) {
                            viewBuilder.getContainerControl().getIvLivingPptLeftClickL()
                                    .setAlpha(0.0f);
                        } else {
                            viewBuilder.getContainerControl().getIvLivingPptRightClickL()
                                    .setAlpha(1.0f);
                        }
                        // Switches DWLive to free mode so teacher page changes stop moving the
                        // view, then opens the new page.
                        mUserPPTPageNum--;
                        DWLive.getInstance().changeDocModeType(DWLive.DocModeType.FREE_MODE);
                        mChangeDocModeType = true;
                        DWLive.getInstance().changePageTo(mDocId, mUserPPTPageNum);
                        // The counter is highlighted only when the user lands back on the
                        // teacher's page.
                        setPPTNumCurrent(mUserPPTPageNum == mTeacherPPTPageNum);
                        viewBuilder.getContainerControl().showLocationGuide();
                    }
                });
        // Right moves stop at the last page. Example: with 10 pages nothing happens on page 9, and
        // moving from page 8 to 9 hides the right arrow.
        RxViewClicks.clicks(viewBuilder.getContainerControl().getIvLivingPptRightClickL())
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new ValueConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewBuilder.getContainerControl().startTimer();
                        if (mUserPPTPageNum >= mDocTotalPage - 1) return;
                        // Any other right move shows the left arrow again.
                        if (mUserPPTPageNum >= mDocTotalPage - 2) {
                            viewBuilder.getContainerControl().getIvLivingPptRightClickL()
                                    .setAlpha(0.0f);
                        } else {
                            viewBuilder.getContainerControl().getIvLivingPptLeftClickL()
                                    .setAlpha(1.0f);
                        }
                        mUserPPTPageNum++;
                        DWLive.getInstance().changeDocModeType(DWLive.DocModeType.FREE_MODE);
                        mChangeDocModeType = true;
                        DWLive.getInstance().changePageTo(mDocId, mUserPPTPageNum);
                        setPPTNumCurrent(mUserPPTPageNum == mTeacherPPTPageNum);
                        viewBuilder.getContainerControl().showLocationGuide();
                    }
                });
        // Jumps back to the teacher: restores normal mode so DWLive follows the teacher again,
        // highlights the counter and resets both arrows.
        RxViewClicks.clicks(viewBuilder.getContainerControl().getIvLivingPptLocation())
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new ValueConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewBuilder.getContainerControl().startTimer();
                        mUserPPTPageNum = mTeacherPPTPageNum;
                        // Clearing mChangeDocModeType lets onPageChange sync the user's page
                        // again.
                        DWLive.getInstance().changeDocModeType(DWLive.DocModeType.NORMAL_MODE);
                        mChangeDocModeType = false;
                        setPPTNumCurrent(true);
                        viewBuilder.getContainerControl().getIvLivingPptLeftClickL()
                                .setAlpha(1.0f);
                        viewBuilder.getContainerControl().getIvLivingPptRightClickL()
                                .setAlpha(1.0f);
                        // Edge arrows are then hidden. Example: with 10 pages, teacher page 0
                        // hides left, and teacher page 9 (greater than 8) hides right.
                        if (mUserPPTPageNum < 1)
                            viewBuilder.getContainerControl().getIvLivingPptLeftClickL()
                                    .setAlpha(0.0f);
                        if (mUserPPTPageNum > mDocTotalPage - 2)
                            viewBuilder.getContainerControl().getIvLivingPptRightClickL()
                                    .setAlpha(0.0f);
                    }
                });

    }

    // shows or hides the PPT paging controls on the main thread
    private void exchangePPTSwitchover(final boolean isPPT) {
        if (viewBuilder == null || viewBuilder.getContainerControl() == null ||
                viewBuilder.getContainerControl().getPPTNumView() == null ||
                viewBuilder.getContainerControl().getIvLivingPptLeftClickL() == null ||
                viewBuilder.getContainerControl().getIvLivingPptRightClickL() == null ||
                viewBuilder.getContainerControl().getIvLivingPptLocation() == null)
            return;

        // Posted to the main thread because onPageChange calls this from an SDK callback.
        ThreadPoolHelper.Companion.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Controls are shown only for more than one page, with isPPT set and ifZMGX off;
                // each arrow fades out at its end of the document.
                if (mDocTotalPage > 1 && isPPT && !LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                    viewBuilder.getContainerControl().getPPTNumView().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptRightClickL().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptLocation().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptLeftClickL()
                            .setAlpha(mUserPPTPageNum <= 0 ? 0.0f : 1.0f);
                    viewBuilder.getContainerControl().getIvLivingPptRightClickL()
                            .setAlpha(mUserPPTPageNum < mDocTotalPage - 1 ? 1.0f : 0.0f);
                } else {
                    // Otherwise the arrows and locate button are hidden; the counter is hidden
                    // only when isPPT is false, so a one-page PPT still shows it.
                    viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setVisibility(View.INVISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptRightClickL().setVisibility(View.INVISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptLocation().setVisibility(View.INVISIBLE);
                    if (!isPPT) {
                        viewBuilder.getContainerControl().getPPTNumView().setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Writes the one-based "current / total" counter; when the user is on the teacher's page the
     * current number is coloured.
     */
    private void setPPTNumCurrent(boolean isTeacherCurrent) {
        if (isTeacherCurrent) {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            // Example: page 11 of 30 prints "12 / 30", and the span covers the two characters
            // "12".
            SpannableString tmpStr = new SpannableString((mUserPPTPageNum + 1) + " / " + mDocTotalPage);
            tmpStr.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.lv_cl_47c88a)),
                    0, String.valueOf(mUserPPTPageNum + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(tmpStr);
            viewBuilder.getContainerControl().getPPTNumView().setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            // Off the teacher's page the counter is plain text with no colour.
            viewBuilder.getContainerControl().getPPTNumView().setText((mUserPPTPageNum + 1) + " / " + mDocTotalPage);
        }
    }

    /**
     * Set when the document or whiteboard first loads; hideLoading needs it with
     * mLiveLoadComplete, and the doc reload dialog tests it.
     */
    boolean mDocLoadComplete = false;
    /**
     * Set on the first rendered frame; cleared with mDocLoadComplete once hideLoading reveals the
     * screen.
     */
    boolean mLiveLoadComplete = false;
    /**
     * Set by the first reveal; onPrepared keeps the player muted until then.
     */
    boolean firstInitOver = false;

    /**
     * Set two seconds after the first animation starts; later counts are written directly.
     */
    boolean mDanceOver = false;
    /**
     * Set once a real count has started an animation, so further real counts don't start another.
     */
    boolean startDance = false;
    /**
     * Set by the first real count, so the seeding call from hideLoading is then ignored.
     */
    boolean danceHaveValue = false;

    /**
     * Animates the viewer count, then shows later counts as plain text.
     */
    private void DanceNum(int number, boolean isFirst) {
        // The seed of 100 from hideLoading is dropped if a real count has already come, so it
        // cannot overwrite the real figure.
        if (isFirst) {//判断第一次数字过来的初始化数字,否则实时变化的人数就不能变化了
            if (danceHaveValue) {
                return;
            }
        } else {
            danceHaveValue = true;
        }
        // Each count animation lasts one second.
        viewBuilder.getTv_online_count().setDuration(1 * 1000);
        if (mDanceOver) {
            viewBuilder.getTv_online_count().setText(number + "");
        } else {
            // The seed does not set startDance, so a real count arriving during the seed animation
            // still starts its own animation.
            if (!startDance) {
                if (!isFirst) {
                    startDance = true;
                }
                viewBuilder.getTv_online_count().dance(number);
                // Two seconds later the latest onLineCount is written, whatever value was
                // animated, and later calls then skip animation.
                ThreadPoolHelper.Companion.getInstance().scheduleMainThread(new Runnable() {
                    @Override
                    public void run() {
                        viewBuilder.getTv_online_count().setText(onLineCount + "");
                        mDanceOver = true;
                    }
                }, 2, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Times of the last two taps on the sub container, newest last.
     */
    long[] mHits = new long[2];


    /**
     * Builds the JSON sent as the viewer's custom field at login: VIP flag, platform, live flag,
     * level, device IMEI and app type.
     */
    private String getCustomUa() {
        // The level value comes from SessionUtils.getRetryCount.
        int level = SessionUtils.getRetryCount(AppContextHolder.getContext());
        CCLoginMsgBean ccLoginMsgBean = new CCLoginMsgBean();
        LivingVodBean sendData = LVDataTransfer.getInstance().getLvData();
        // Action 512 marks VIP (1), anything else 0.
        int userVip = sendData.containAction(512) ? 1 : 0;
        String liveFlag = "";
        // Action 1 wins over action 2 when both are set; with neither the live flag is empty.
        if (sendData.containAction(1)) {
            liveFlag = "public";
        } else if (sendData.containAction(2)) {
            liveFlag = "live";
        }
        ccLoginMsgBean.setUserVip(userVip);
        ccLoginMsgBean.setPlatform(1);
        ccLoginMsgBean.setLiveFlag(liveFlag);
        ccLoginMsgBean.setLevel(level);
        ccLoginMsgBean.setImeiCode(StringUtils2.getImei(AppContextHolder.getContext()));
        ccLoginMsgBean.setAppType(LivingCreater.getInstance().appType);
        return NBSGsonInstrumentation.toJson(new Gson(), ccLoginMsgBean);

    }

    /**
     * Returns the DES-encrypted user id as the login token, or an empty string when the id is 0 or
     * -1.
     */
    private String getViewerToken() {
        String viewerToken = "";
        int mUserId = LVDataTransfer.getInstance().getLvData().userID;
        if (mUserId != 0 && mUserId != -1) {
            viewerToken = LivingUtils.DESEncrypt(String.valueOf(mUserId), "DES_KEY_PLACEHOLDER");
        }
        return viewerToken;
    }

    /**
     * Builds the login details from LVDataTransfer data and starts the login; playback itself
     * begins in onLogin.
     */
    @Override
    public void startPlay() {
        //记录看课开始时间
        STKCoreHelper.getInstance().setStartPlayTime();
        String customUa = getCustomUa();
        String playPass = "";
        // A null or empty play_pass leaves playPass as the empty string.
        if (TextUtils.isEmpty(LVDataTransfer.getInstance().getLvData().play_pass)) {

        } else {
            playPass = LVDataTransfer.getInstance().getLvData().play_pass;
        }
        LoginInfo loginInfo = new LoginInfo();
        // An empty name becomes the default nickname, and that name is written back to the shared
        // data too.
        if (StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("")) {
            loginInfo.setViewerName(ChatResourceManager.DEFAULTNICKNAME);
            LVDataTransfer.getInstance().getLvData().username = ChatResourceManager.DEFAULTNICKNAME;
        } else {
            // For VIP users the VIP mark is appended only when the name lacks it, so repeat calls
            // don't stack it; the result is written back.
            if (LVDataTransfer.getInstance().getLvData().containAction(512)) {
                if (LVDataTransfer.getInstance().getLvData().username.contains(ChatResourceManager.VIP)) {
                    loginInfo.setViewerName(LVDataTransfer.getInstance().getLvData().username);
                } else {
                    loginInfo.setViewerName(LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP);
                    LVDataTransfer.getInstance().getLvData().username = LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP;
                }
            } else {
                loginInfo.setViewerName(LVDataTransfer.getInstance().getLvData().username);
            }
        }
        String logingType = LivingUtils.getCCLoginType(AppContextHolder.getContext());
        // Login type "2" uses the encrypted user id as token, falling back to play_pass when there
        // is no user id; other types use play_pass.
        if ("2".equals(logingType)) {
            String viewerToken = getViewerToken();
            if (!TextUtils.isEmpty(viewerToken)) {
                loginInfo.setViewerToken(viewerToken);
            } else {
                loginInfo.setViewerToken(playPass);
            }
        } else {
            loginInfo.setViewerToken(playPass);
        }
        // The custom field, group and room come from shared data; the group id here also drives
        // the chat group filter.
        loginInfo.setViewerCustomUa(customUa);
        loginInfo.setGroupId(LVDataTransfer.getInstance().getLvData().groupId);
        loginInfo.setRoomId(LVDataTransfer.getInstance().getLvData().liveId);
        loginInfo.setUserId("CC_USER_ID_PLACEHOLDER");

        // The login listener must be set before startLogin, so the result reaches onLogin or
        // onException.
        dwLive.setDWLiveLoginParams(dwLiveLoginListener, loginInfo);
        Log.e("CCTime", "(startLogin:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
        dwLive.startLogin();
        LoggerHelper.e("startPlay>>[RoomId]>>开始播放", "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * After rotation the ended state is shown again if the stream is over, and the mic manager
     * adjusts its own views.
     */
    @Override
    public void onConfigurationChanged() {
        if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
            viewBuilder.getContainerControl().showLivingEnd();
        }
        if (livingCCMicManager != null) {
            livingCCMicManager.onConfigurationChanged();
        }
    }

    /**
     * Mic actions from outside the control panel, with the same network, action 8, end and login
     * checks as upMic.
     */
    @Override
    public void onUpMic(int i) {
        if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
            return;
        }
        if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_canotmic));
            return;
        }
        if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
            return;
        }
        if (UserInfoUtils.isLogin2()) {
            // Code 12 cancels in the HANDSUP state, 17 applies for RTC, 18 cancels in the MICING
            // state; other codes do nothing.
            if (i == 12) {
                livingCCMicManager.onCancelRtc(LivingCCMicManager.MICSTATE.HANDSUP);
            } else if (i == 17) {
                if (livingCCMicManager != null) {
                    livingCCMicManager.onApplyRtc();
                }
            } else if (i == 18) {
                livingCCMicManager.onCancelRtc(LivingCCMicManager.MICSTATE.MICING);
            }
        } else {
            LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC, ((DActivity) context).getSupportFragmentManager()
                    , "登录后上麦", "老师才知道你的名字哦");
        }
    }

    /**
     * Headset plug state is kept on the mic manager; bluetooth changes are only logged.
     */
    @Override
    public void headsetcon() {
        livingCCMicManager.headsetAvailable = true;
        LoggerHelper.e("headsetcon>>[]>>耳机接入", "", false,
                "直播耳机DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void headsetDiscon() {
        LoggerHelper.e("headsetDiscon>>[]>>耳机断开", "", false,
                "直播耳机DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        livingCCMicManager.headsetAvailable = false;
    }

    @Override
    public void bluetoothCon() {
        LoggerHelper.e("bluetoothCon>>[]>>蓝牙耳机连接", "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

    }

    @Override
    public void bluetoothDiscon() {
        LoggerHelper.e("bluetoothDiscon>>[]>>蓝牙耳机断开", "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

    }

    /**
     * A ringing or busy phone is passed to the mic manager, and phoneIdle reverses it.
     */
    @Override
    public void phoneBussy(String phone) {
        LoggerHelper.e("phoneBussy>>[]>>电话过来或者铃声响起:" + phone, "", false,
                "直播电话DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        livingCCMicManager.setSpeakPhoneBussy();
    }

    @Override
    public void phoneIdle() {
        LoggerHelper.e("phoneIdle>>[]>>电话空闲", "", false,
                "直播电话DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        livingCCMicManager.setSpeakPhoneIdle();
    }

    /**
     * Sends the class-end report and destroys the stats presenter without clearing the field,
     * unlike onStreamEnd.
     */
    @Override
    public void dofinishAtFirst() {
        if (livingTongjiPresenter != null) {
            livingTongjiPresenter.dofinishRequestViedo();
            livingTongjiPresenter.onDestroy();
        }
    }

    /**
     * Lifecycle hooks with no work beyond this log.
     */
    @Override
    public void onStop() {
        LoggerHelper.e("onStop>>[]>>onstop", "", false,
                "直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
