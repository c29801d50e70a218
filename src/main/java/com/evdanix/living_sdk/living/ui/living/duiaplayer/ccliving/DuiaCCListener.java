/*
 * Builds the DWLiveListener that the CC live SDK calls back during a live session and routes its
 * events into the app. Public and history chat messages are converted into DuiaChatMessage objects
 * and handed to the chat listener set through setDuiaChatListener. Broadcasts go to the player's
 * public-message method, and statistics parameters go to the DWLivePlayer. Not-started, exception
 * and kick-out events show a toast and finish the Activity on the UI thread. Many other callbacks
 * only log. The caller must pass getDwLiveListener to the SDK, and must set the chat listener
 * before messages arrive, or they are dropped.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.evdanix.living_sdk.core.util.ToastUtil;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.living.presenter.DuiaChatListener;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaLivingStatusMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DuiaCCListener {
    DuiaPlayerInterface.IPlyerNativeMethodInterface plyerNative;
    DuiaChatListener  chatListener;
    /**
     * Set to true when the room is still preparing or the stream ends, and set to false when
     * playing; nothing in this class reads it back.
     */
    boolean isStop = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be created on a thread that has one, such as the main thread.
     */
    Handler   mHandler = new Handler();
    DWLivePlayer       player;
    /**
     * Cast to Activity in several callbacks to run work on the UI thread and to finish the screen,
     * so it must be an Activity.
     */
    Context            context;
    public    DuiaCCListener(Context context, DWLivePlayer player, DuiaPlayerInterface.IPlyerNativeMethodInterface plyerNative) {
        this.plyerNative = plyerNative;
        this.player = player;
        this.context = context;
    }
    /**
     * This is a field initializer, so it runs before the constructor body, but the callbacks read
     * the player, plyerNative and context fields only when they fire, after construction.
     */
    DWLiveListener dwLiveListener = new DWLiveListener() {
        @Override
        public void onAnswer(Answer answer) {
        }

        @Override
        public void onLiveStatus(DWLive.PlayStatus status) {
            // Only PREPARING and PLAYING are handled; any other status leaves isStop as it was.
            switch (status) {
                case PREPARING:
                    isStop = true;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("直播未开始");
                            EventBus.getDefault().post(new EventDuiaLivingStatusMsg(1001, "faile",10013));
                            ((Activity)context).finish();
                        }
                    });
                    break;
                case PLAYING:
                    isStop = false;
                    break;
            }
        }

        @Override
        public void onStreamEnd(boolean end) {
            isStop = true;
            // A plain String is posted, so only EventBus subscribers that take a String receive
            // it.
            EventBus.getDefault().post("CC直播结束");
        }

        @Override
        public void onQuestion(Question question) {
        }
        @Override
        public void onPublishQuestion(String s) {
        }

        @Override
        public void onHistoryChatMessage(ArrayList<ChatMessage> list) {
            // Each history entry is converted and delivered in list order, one onHaveMessage call
            // per message. A null or empty list, or no chat listener, delivers nothing.
            if (chatListener != null) {
                if (list != null && !list.isEmpty()) {
                    for (ChatMessage chatMessage : list) {
                        DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                        duiaChatMessage.setViewerId(chatMessage.getUserId());
                        duiaChatMessage.setUserRole(chatMessage.getUserRole());
                        duiaChatMessage.setSendName(chatMessage.getUserName());
                        duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                        // str_text receives the message passed through ChatKitTools.strToDenoise,
                        // while str_rich keeps the raw SDK message.
                        duiaChatMessage.setStr_text(ChatKitTools.strToDenoise(chatMessage.getMessage()));
                        duiaChatMessage.setStr_rich(chatMessage.getMessage());
                        chatListener.onHaveMessage(duiaChatMessage);
                    }
                }
            }
        }

        @Override
        public void onPublicChatMessage(ChatMessage chatMessage) {
            // Uses the same field mapping as the history path, for a single live message.
            if (chatListener != null) {
                DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getUserId());
                duiaChatMessage.setUserRole(chatMessage.getUserRole());
                duiaChatMessage.setSendName(chatMessage.getUserName());
                duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                duiaChatMessage.setStr_text(ChatKitTools.strToDenoise(chatMessage.getMessage()));
                duiaChatMessage.setStr_rich(chatMessage.getMessage());
                chatListener.onHaveMessage(duiaChatMessage);
            }
        }

        @Override
        public void onSilenceUserChatMessage(ChatMessage chatMessage) {
            // Silenced-user and private question or answer messages are only logged and never
            // reach the chat listener.
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onSilenceUserChatMessage");
        }

        @Override
        public void onPrivateQuestionChatMessage(ChatMessage chatMessage) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onPrivateQuestionChatMessage");
        }

        @Override
        public void onPrivateAnswerChatMessage(ChatMessage chatMessage) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onPrivateAnswerChatMessage");
        }

        @Override
        public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {
        }

        @Override
        public void onQuestionnaireStop(String s) {
        }

        @Override
        public void onPrivateChat(PrivateChatInfo privateChatInfo) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onPrivateChat");
        }

        @Override
        public void onPrivateChatSelf(PrivateChatInfo privateChatInfo) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onPrivateChatSelf");
        }

        @Override
        public void onUserCountMessage(int count) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onUserCountMessage");
        }

        @Override
        public void onNotification(String s) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onNotification");
        }


        @Override
        public void onBroadcastMsg(String s) {
            // Broadcast text is shown through the same player method that handles public messages.
            plyerNative.playerPublicMsg(s);
        }


        @Override
        public void onException(final DWLiveException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showErrorToast(e.getLocalizedMessage());
                    EventBus.getDefault().post(new EventDuiaLivingStatusMsg(1001, "faile",10014));
                    ((Activity)context).finish();
                }
            });
        }

        @Override
        public void onKickOut() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("您已被踢出直播间");
                    ((Activity) context).finish();
                }
            });
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onKickOut");
        }

        @Override
        public void onLivePlayedTime(int time) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onLivePlayedTime");
        }

        @Override
        public void onLivePlayedTimeException(Exception e) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onLivePlayedTimeException");
        }

        @Override
        public void isPlayedBack(boolean b) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:isPlayedBack");
        }

        @Override
        public void onStatisticsParams(Map<String, String> map) {
            // The map is handed to the player only when one was supplied to the constructor.
            if (player != null) {
                player.initStatisticsParams(map);
            }
        }


        @Override
        public void onCustomMessage(String s) {
            // Custom message, lottery, vote, information and init-finished callbacks only log,
            // with the DuiaCCListener tag instead of DuiaCCPlayerKit.
            Log.e("DuiaCCListener","ccliving>>DuiaCCListener>onVoteResult>onCustomMessage");
        }

        @Override
        public void onBanStream(String s) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onBanStream");
        }

        @Override
        public void onUnbanStream() {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onUnbanStream");
        }

        @Override
        public void onAnnouncement(boolean b, String s) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onAnnouncement");
        }

        @Override
        public void onRollCall(int i) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onRollCall");
        }

        @Override
        public void onStartLottery(String s) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onStartLottery");
        }

        @Override
        public void onLotteryResult(boolean b, String s, String s1, String s2) {
            Log.e("DuiaCCPlayerKit","ccDuiaCCListener:DuiaCCListener:onLotteryResult");
        }

        @Override
        public void onStopLottery(String s) {
            Log.e("DuiaCCListener","ccliving>>DuiaCCListener>onVoteResult>onStopLottery");
        }

        @Override
        public void onVoteStart(int i, int i1) {
            Log.e("DuiaCCListener","ccliving>>DuiaCCListener>onVoteResult>onVoteStart");
        }

        @Override
        public void onVoteStop() {
            Log.e("DuiaCCListener","ccliving>>DuiaCCListener>onVoteResult>onVoteStop");
        }

        @Override
        public void onVoteResult(JSONObject jsonObject) {
            Log.e("DuiaCCListener","ccliving>>DuiaCCListener>onVoteResult>");
        }

        @Override
        public void onInformation(String s) {
            Log.e("DuiaCCListener","ccliving>>DuiaCCListener>onVoteResult>onInformation");
        }

        @Override
        public void onInitFinished(int i, List<QualityInfo> list) {
            Log.e("DuiaCCListener","ccliving>>DuiaCCListener>onVoteResult>onInitFinished");
        }
    };

    /**
     * Returns the single listener instance built at construction; this is what must be registered
     * with the SDK.
     */
    public DWLiveListener getDwLiveListener() {
        return dwLiveListener;
    }

    /**
     * Replaces any earlier chat listener. Passing null makes the chat callbacks skip delivery.
     */
    public void setDuiaChatListener(DuiaChatListener listener) {
        this.chatListener = listener;
    }
}
