/*
 * Wraps one shared socket connection for a live classroom: it registers one SocketListener per
 * incoming event name, turns each payload into a call on whichever of nine listener objects is
 * set, and builds and emits outgoing JSON commands. Incoming payloads arrive as JSON strings in
 * args[0]. Some are forwarded raw, some are parsed through JsonParser2 first, and the
 * switch_settings and router events fan out further through handleSwitchSettings and
 * dispatchRouter. Outgoing draw and page messages go over the socket only while ClassroomClient
 * reports a live session; otherwise the builders hand the same JSON text to the pusher listener,
 * which also receives those events from the socket. Many senders stamp a time field as whole
 * seconds elapsed since a caller-supplied millisecond string, and several stamp a msgid built from
 * the live id, the user id and the current clock.
 */
package room.socket;

import android.os.Build;
import android.text.TextUtils;

import com.bokecc.sskt.base.ClassroomClient;
import com.bokecc.sskt.base.common.util.JsonParser2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listener.BroadcastListener;
import listener.ChatListener;
import listener.ConnectionListener;
import listener.DomOperateListener;
import listener.OperateSettingsListener;
import listener.PresentationListener;
import listener.PusherListener;
import listener.TriggerOperateListener;
import listener.VoteListener;

import socketbase.BaseSocketClient;
import socketbase.SocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.model.BrainStorm;
import data.model.Dimensions;
import data.model.KeywordFilter;
import data.model.MediaItem;
import data.model.NamedInfo;
import data.model.ProgressState;
import data.model.Reward;
import data.model.RowPage;
import data.model.Section;
import data.model.SpanGroup;
import data.model.SummaryRecord;

import exception.ChatException;

import draw.DrawPoint;

/**
 * The class is used as a singleton through getInstance. Every socket callback and every sender
 * reads the listener fields below, so whichever object a field holds at the moment an event
 * arrives is the one that receives it.
 */
@NBSInstrumented
public class RoomSocketClient extends BaseSocketClient {

    /**
     * Returns the single instance held by SingletonHolder. The JVM creates that instance when the
     * holder class is first initialised, which happens on the first call here, and class
     * initialisation runs only once.
     */
    public static RoomSocketClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Callback targets, one per group of events. Each socket callback checks its field for null
     * before calling it, so an event whose group has no listener is at most logged, and in some
     * callbacks parsed, and then dropped.
     */
    private ChatListener chatListener;
    private PresentationListener presentationListener;
    private PusherListener pusherListener;
    private VoteListener voteListener;
    private BroadcastListener broadcastListener;
    private ConnectionListener connectionListener;
    private DomOperateListener domListener;
    private TriggerOperateListener triggerListener;
    private OperateSettingsListener operateSettingsListener;
    /**
     * Passes the chat_message payload on unchanged. Like most callbacks here, it casts args[0] to
     * String, so the socket must deliver this event's payload as text.
     */
    protected SocketListener chatMessageListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "chat_message ----" + (String) args[0]);
            if (chatListener != null) {
                chatListener.onChatMessage((String) args[0]);
            }
        }

    };
    
    /**
     * Shared tail of the permission and hand-up setters. Callers first put "changed", and
     * sometimes "role", into jsonObject; this method then adds the target userId, a msgid and the
     * new value, logs the object and emits it as switch_user_settings. A JSONException from any
     * put propagates to the caller, which turns it into a false return.
     */
    private void sendUserSetting(JSONObject jsonObject, boolean b, String userId) throws JSONException {
        jsonObject.put("userId", userId);
        // The msgid joins the live id, the sending user's id and the current time in milliseconds
        // with underscores. For live id "L1" and user "U2" at clock 5000, it reads "L1_U2_5000",
        // so ids from one client differ between calls made in different milliseconds.
        jsonObject.put("msgid", ClassroomClient.getInstance()
                .getLiveInfo().getLiveId()
                + "_"
                + ClassroomClient.getInstance()
                .getUserId()
                + "_"
                + System.currentTimeMillis());
        // The flag travels as the string "true" or "false", not as a JSON boolean.
        jsonObject.put("value", String.valueOf(b));
        Logger2.log(NBSJSONObjectInstrumentation.toString(jsonObject));
        emit("switch_user_settings", NBSJSONObjectInstrumentation.toString(jsonObject));
    }
    
    
    /**
     * media_chat goes to the same chat listener as plain chat, but through onMediaChat, with the
     * payload unparsed.
     */
    protected SocketListener mediaChatListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "media_chat ->" + (String) args[0]);
            if (chatListener != null) {
                chatListener.onMediaChat((String) args[0]);
            }
        }

    };
    /**
     * publish_stream and end_stream both reach the presentation listener with the raw payload.
     * Parsing the stream details is left to that listener.
     */
    protected SocketListener publishStreamListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "publish_stream ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onPublishStream((String) args[0]);
            }
        }

    };
    protected SocketListener endStreamListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "end_stream ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onEndStream((String) args[0]);
            }
        }

    };
    /**
     * The user count is parsed into a Dimensions object before the listener is checked, so the
     * parse runs even when no presentation listener is set. A JSONException from the parse is
     * printed and the event is dropped.
     */
    protected SocketListener roomUserCountListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            try {
                Dimensions dimensions = JsonParser2.parseUserCount((String) args[0]);
                if (presentationListener != null) {
                    presentationListener.onRoomUserCount(dimensions);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };// 房间用户数
    /**
     * switch_settings is not forwarded raw. handleSwitchSettings splits it into one callback per
     * changed setting.
     */
    protected SocketListener switchSettingsListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "switch_settings ->" + (String) args[0]);
            handleSwitchSettings((String) args[0]);
        }

    };
    /**
     * room_context, kick_out, speak_context, switch_user_settings, speak_lock and device_fail all
     * reach the presentation listener as raw strings, each through its own method and with no
     * parsing here.
     */
    protected SocketListener roomContextListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "room_context ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onRoomContext((String) args[0]);
            }
        }

    };
    protected SocketListener kickOutListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "kick_out ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onKickOut((String) args[0]);
            }
        }

    };
    protected SocketListener speakContextListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "speak_context ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onSpeakContext((String) args[0]);
            }
        }

    };
    /**
     * Announcements go to the broadcast listener, not the presentation listener, with the payload
     * unparsed.
     */
    protected SocketListener ANNOUNCEMENTListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "announcement ->" + (String) args[0]);
            if (broadcastListener != null) {
                broadcastListener.onAnnouncement((String) args[0]);
            }
        }

    };// 房间公告
    /**
     * The incoming switch_user_settings event uses the same event name that sendUserSetting emits.
     * The payload is passed on as text, so the listener must read changed, userId and value
     * itself.
     */
    protected SocketListener switchUserSettingsListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "switch_user_settings ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onSwitchUserSettings((String) args[0]);
            }
        }

    };
    protected SocketListener speakLockListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "speak_lock ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onSpeakLock((String) args[0]);
            }
        }

    };
    protected SocketListener deviceFailListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "device_fail ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onDeviceFail((String) args[0]);
            }
        }

    };
    /**
     * The payload is written to the log, but onWarnTeacherSelfDown takes no arguments, so nothing
     * from the payload reaches the listener.
     */
    protected SocketListener warnTeacherSelfdownListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "warn_teacher_selfdown ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onWarnTeacherSelfDown();
            }
        }

    };
    /**
     * Incoming page_change, animation_change and draw events go to the pusher listener. When no
     * live session is running, the draw and page senders below call the same onDraw and
     * onPageChange methods, so that listener gets socket events and locally built messages through
     * one entry point each.
     */
    protected SocketListener pageChangeListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            // Only the event name is logged for page changes, not the payload.
            Logger2.log("socket_doc -- page_change ->");
            if (pusherListener != null) {
                pusherListener.onPageChange((String) args[0]);
            }
        }

    };
    protected SocketListener animationChangeListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.log("socket_doc -- animation_change ->" + (String) args[0]);
            if (pusherListener != null) {
                pusherListener.onAnimationChange((String) args[0]);
            }
        }

    };
    protected SocketListener drawListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.log("socket_doc draw ->" + args[0]);
            if (pusherListener != null) {
                pusherListener.onDraw((String) args[0]);
            }
        }

    };
    /**
     * The rollcall payload is parsed only when a vote listener exists. Without one, the message is
     * just logged; a JSONException during parsing is printed and swallowed.
     */
    protected SocketListener startRollcallListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "start_rollcall ->" + (String) args[0]);
            try {
                if (voteListener != null) {
                    NamedInfo namedInfo = JsonParser2.parseNamedInfo((String) args[0]);
                    voteListener.onStartRollCall(namedInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Here parsing runs before the listener check, so a malformed rollcall_list produces a printed
     * JSONException even when nobody listens. The parsed value is whatever KeywordFilter
     * parseNamedResult returns.
     */
    protected SocketListener rollcallListListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "rollcall_list ->" + (String) args[0]);
            try {
                KeywordFilter namedRecord = JsonParser2.parseNamedResult((String) args[0]);
                if (voteListener != null) {
                    voteListener.onRollCallList(namedRecord);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Unlike most neighbouring callbacks, this one catches every Exception. Any failure inside
     * parseUserId or inside the listener is therefore printed instead of leaving the socket
     * callback.
     */
    protected SocketListener answerRollcallListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "answer_rollcall ->" + (String) args[0]);
            try {
                String userId =  JsonParser2.parseUserId((String) args[0]);
                if (voteListener != null) {
                    voteListener.onAnswerRollCall(userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * room_timer becomes the long array returned by parseTimeRange and is passed on as is. Its
     * length and meaning are set by that parser, not here.
     */
    protected SocketListener roomTimerListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "room_timer ->" + (String) args[0]);
            try {
                if (voteListener != null) {
                    long[] time = JsonParser2.parseTimeRange((String) args[0]);
                    voteListener.onRoomTimer(time);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The vote start payload is parsed into a SummaryRecord before the listener check. A parse
     * failure is printed and no callback fires.
     */
    protected SocketListener startVoteListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "start_vote ->" + (String) args[0]);
            try {
                SummaryRecord sumSummaryRecord = JsonParser2.parseVoteResult((String) args[0]);
                if (voteListener != null) {
                    voteListener.onStartVote(sumSummaryRecord);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Only the vote id is extracted from stop_vote. The listener gets that string, not the full
     * payload.
     */
    protected SocketListener stopVoteListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "stop_vote ->" + (String) args[0]);
            try {
                String voteId = JsonParser2.parseVoteId((String) args[0]);
                if (voteListener != null) {
                    voteListener.onStopVote(voteId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Vote results are parsed into a SpanGroup first. A JSONException drops the event after
     * printing the trace.
     */
    protected SocketListener voteResultListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "vote_result ->" + (String) args[0]);
            try {
                SpanGroup answerGroup = JsonParser2.parseVoteDetail((String) args[0]);
                if (voteListener != null) {
                    voteListener.onVoteResult(answerGroup);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * 触发操作消息监听
     */
    protected SocketListener mTriggerOperateMessageListener = new SocketListener() {

        // Trigger operate messages are forwarded raw. The broad catch also covers exceptions
        // thrown by the trigger listener itself.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mTriggerOperateMessageListener ->" + (String) args[0]);
            try {
                if (triggerListener != null) {
                    triggerListener.onTriggerOperateMessage((String) args[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Router messages carry many sub-kinds, and dispatchRouter chooses both the sub-kind and the
     * target listener.
     */
    protected SocketListener routerListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "router ->" + (String) args[0]);
            dispatchRouter((String) args[0]);
        }

    };
    /**
     * registerEvents binds the server event broadcast_msg to this callback. The payload goes to
     * onBroadcastMessage unparsed.
     */
    protected SocketListener roombroadcastListener = new SocketListener() {

        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "roombroadcast ->" + (String) args[0]);
            if (broadcastListener != null) {
                broadcastListener.onBroadcastMessage((String) args[0]);
            }
        }
    };
    /**
     * 平台切换通知
     */
    protected SocketListener mSwitchPlatformListener = new SocketListener() {

        // Reads "id" and "time" with optString, so a missing field reaches onSwitchPlatform as an
        // empty string rather than failing. Only a payload that is not a JSON object makes the
        // constructor throw, and that exception is printed and swallowed.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mSwitchPlatformListener ->" + (String) args[0]);
            try {
                JSONObject jsonObject = new JSONObject((String) args[0]);
                String rtmpId = jsonObject.optString("id");
                String playTime = jsonObject.optString("time");
                if (presentationListener != null) {
                    presentationListener.onSwitchPlatform(rtmpId, playTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };
    /**
     * 平台切换通知-主讲
     */
    protected SocketListener mTalkerSwitchPlatformListener = new SocketListener() {

        // The talker variant of the platform switch logs its payload but passes nothing from it to
        // onTalkerSwitchPlatform.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mTalkerSwitchPlatformListener ->" + (String) args[0]);
            if (presentationListener != null) {
                presentationListener.onTalkerSwitchPlatform();
            }
        }

    };
    /**
     * DOM 操作消息
     */
    protected SocketListener mDomOperateMessageListener = new SocketListener() {

        // DOM operate messages go raw to the DOM listener. There is no try block here, so an
        // exception thrown by that listener leaves this callback.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mDomOperateMessageListener ->" + (String) args[0]);
            if(domListener!=null){
                domListener.onDomOperateMessage((String) args[0]);
            }
        }

    };

    /**
     * 举手通知
     */
    protected SocketListener mRaiseHandsListener = new SocketListener() {

        // Only hand_user_id is passed on; optString yields an empty string when it is missing. The
        // JSON is parsed only when a vote listener is present.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mRaiseHandsListener ->" + (String) args[0]);
            try {
                if (voteListener != null) {
                    JSONObject jsonObject = new JSONObject((String) args[0]);
                    voteListener.onRaiseHands(jsonObject.optString("hand_user_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 全体奖状
     */
    protected SocketListener mRewardEveryoneListener = new SocketListener() {

        // The reward list is parsed only when a vote listener is present. Any exception, including
        // one from parseRewardList, is printed and swallowed.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mRewardEveryoneListener ->" + (String) args[0]);
            try {
                if (voteListener != null) {
                    List<Reward> rewards = JsonParser2.parseRewardList((String) args[0]);
                    voteListener.onRewardEveryone(rewards);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /** 订阅切换通知 */
    protected SocketListener mSubToTalkerListener = new SocketListener() {
        // Checks args for null before reading args[0]. Both user ids are read with optString, so
        // an absent one arrives as an empty string, and the listener gets the id to unsubscribe
        // first and the id to subscribe second.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mSubToTalkerListener ->");
            if (args != null) {
                String pracString = (String) args[0];
                Logger2.debug("--socket--", "mPracticeListener ->" + pracString);
                try {
                    JSONObject pracObj = new JSONObject(pracString);
                    String unSubUserId = pracObj.optString("unSubUserId");
                    String subUserId = pracObj.optString("subUserId");
                    if (voteListener != null) {
                        voteListener.onSubToTalker(unSubUserId, subUserId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /** 练习题开始通知 */
    protected SocketListener mPracticeListener = new SocketListener() {
        // type is read with optInt, which gives 0 when the field is missing or not numeric, and
        // operationId with optString. The listener receives the type first and the id second.
        @Override
        public void call(Object... args) {
            if (args != null) {
                String pracString = (String) args[0];
                Logger2.debug("--socket--", "mPracticeListener ->" + pracString);
                try {
                    JSONObject pracObj = new JSONObject(pracString);
                    String pracId = pracObj.optString("operationId");
                    int pracType = pracObj.optInt("type");
                    if (voteListener != null) {
                        voteListener.onPractice(pracType, pracId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    
    
    /**
     * 切换操作配置
     */
    protected SocketListener mSwitchOperateSettingListener = new SocketListener() {
        // Operate-setting switches are forwarded raw, and a broad catch keeps any listener
        // exception inside this callback.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mSwitchOperateSettingListener ->" + (String) args[0]);
            try {
                if (operateSettingsListener != null) {
                    operateSettingsListener.onSwitchOperateSettings((String) args[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 讨论组状态切换
     */
    protected SocketListener mRoomGroupListener = new SocketListener() {
        // Room group and speak rotate both reduce the payload to its integer status and report
        // that to the broadcast listener. optInt gives 0 when status is absent, so a missing
        // status cannot be told apart from a status of 0.
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mRoomGroupListener ->" + (String) args[0]);
            try {
                if (broadcastListener != null) {
                    JSONObject jsonObject = new JSONObject((String) args[0]);
                    broadcastListener.onRoomGroupStatus(jsonObject.optInt("status"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 轮流发言
     */
    protected SocketListener mSpeakRotateListener = new SocketListener() {
        @Override
        public void call(Object... args) {
            Logger2.debug("--socket--", "mSpeakRotateListener ->" + (String) args[0]);
            try {
                if (broadcastListener != null) {
                    JSONObject jsonObject = new JSONObject((String) args[0]);
                    broadcastListener.onSpeakRotate(jsonObject.optInt("status"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Holder class: the RoomSocketClient instance is not built until getInstance first touches
     * this class.
     */
    private static class SingletonHolder {
        private static RoomSocketClient instance = new RoomSocketClient();
    }

    /**
     * 分发开关设置变更
     *
     * @param setString 开关设置消息
     */
    private void handleSwitchSettings(String setString) {
        // Both the list of changed keys and the settings object are parsed before anything is
        // dispatched. A JSONException from either means no callback fires for that message.
        try {
            ArrayList<String> changes = JsonParser2.parseChangeAction(setString);
            MediaItem ms = JsonParser2.parseSetting(setString);
            // One message can name several changes. Each is dispatched in list order, and all of
            // them read from the same parsed MediaItem. For a list of allow_chat then classtype,
            // onAllowChatChanged runs first with getSelected(), then onClassTypeChanged with
            // getCount().
            for (String change : changes) {
                switch (change) {
                    // Each key is paired with a particular MediaItem getter, and the pairing is
                    // fixed here: a new key needs its own case with the getter that holds its
                    // value.
                    case "allow_chat":
                        if (presentationListener != null) {
                            presentationListener.onAllowChatChanged(ms.getSelected());
                        }
                        break;
                    case "video_mode":
                        if (presentationListener != null) {
                            presentationListener.onVideoModeChanged(ms.getIndex());
                        }
                        break;
                    case "talker_audio":
                        if (presentationListener != null) {
                            presentationListener.onTalkerAudioChanged(ms.getDuration());
                        }
                        break;
                    // talker_bitrate and publisher_bitrate are matched but produce no callback.
                    // Any key not listed also falls through the switch with no callback.
                    case "talker_bitrate":
                        break;
                    case "publisher_bitrate":
                        break;
                    // allow_speak passes no value to the listener; it only signals that the
                    // setting changed.
                    case "allow_speak":
                        if (presentationListener != null) {
                            presentationListener.onAllowSpeakChanged();
                        }
                        break;
                    case "allow_audio":
                        if (presentationListener != null) {
                            presentationListener.onAllowAudioChanged(ms.getVisible());
                        }
                        break;
                    case "is_follow":
                        if (presentationListener != null) {
                            presentationListener.onFollowChanged(ms.getSecret());
                        }
                        break;
                    case "classtype":
                        if (presentationListener != null) {
                            presentationListener.onClassTypeChanged(ms.getCount());
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到当前房间在线人数
     */
    public void requestRoomUserCount() {
        // Sends room_user_count with no payload. roomUserCountListener is registered under the
        // same event name, so any count that arrives under that name is parsed there.
        emit("room_user_count");
    }

    /**
     * 是否允许聊天
     */
    public boolean setAllowChat(boolean b, String id, String role) {
        // Returns true once sendUserSetting has returned, and false only when building the JSON
        // throws JSONException. The role is included for chat, assistant and draw permission
        // changes, but not for audio, video or hand-up.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_chat");
            jsonObject.put("role", role);
            sendUserSetting(jsonObject, b, id);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置音频权限
     */
    public boolean setAllowAudio(boolean b, String id) {
        // setAllowAudio and setAllowVideo catch every Exception, so any failure while building or
        // emitting, not only JSONException, turns into a false return.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_audio");
            sendUserSetting(jsonObject, b, id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置视频权限
     */
    public boolean setAllowVideo(boolean b, String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_video");
            sendUserSetting(jsonObject, b, id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置举手状态
     */
    public boolean setHandUp(boolean b, String id) {
        // Raising or lowering a hand goes through the same switch_user_settings path as the
        // permissions, with changed set to hand_up and no role.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "hand_up");
            sendUserSetting(jsonObject, b, id);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置助教权限
     */
    public boolean setAllowAssistant(boolean b, String id, String role) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_assistant");
            jsonObject.put("role", role);
            sendUserSetting(jsonObject, b, id);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 开始点名
     *
     * @param publisherId 发布人
     * @param duration    持续时间
     */
    public boolean sendStartRollCall(String publisherId, long duration) {
        // rollcallId is the current time in milliseconds from new Date(), stored as a JSON number.
        // duration is copied through unchanged, so its unit is whatever the caller uses.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publisherId", publisherId);
            jsonObject.put("rollcallId", new Date().getTime());
            jsonObject.put("duration", duration);
            emit("start_rollcall", NBSJSONObjectInstrumentation.toString(jsonObject));
            Logger2.debug("--socket--", "START_ROLL_CALL: " + NBSJSONObjectInstrumentation.toString(jsonObject));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 回复点名
     *
     * @param rollcallId  点名id
     * @param publisherId 发布人
     * @param userId      回复人id
     * @param userName    回复人名称
     */
    public boolean sendAnswerRollCall(String rollcallId, String publisherId, String userId, String userName) {
        // Answers carry the caller's rollcallId string together with the publisher and the
        // answering user's id and name. Nothing is checked before emitting.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publisherId", publisherId);
            jsonObject.put("rollcallId", rollcallId);
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);

            emit("answer_rollcall", NBSJSONObjectInstrumentation.toString(jsonObject));
            Logger2.debug("--socket--", "ANSWER_ROLL_CALL: " + NBSJSONObjectInstrumentation.toString(jsonObject));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 提交投票
     *
     * @param id          投票信息
     * @param UID         发起人id
     * @param choiceTrues 答案（每组一项）
     * @param UName       发起人名称
     * @param title       投票题目
     */
    public boolean sendVoteBallot(String id, String UID, ArrayList<Integer> choiceTrues, String UName, String title, String time) {
        // Builds a vote reply for the router channel. The inner data object holds the ballot; the
        // outer object names type vote, action reply_vote and an elapsed time, and wraps data.
        try {
            JSONObject jsonObject_data = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            jsonObject_data.put("id", id);
            jsonObject_data.put("uid", UID);
            jsonObject_data.put("title", title);
            jsonObject_data.put("uname", UName);

            // Choices are written index by index, so the array keeps the list order. An empty list
            // gives an empty array.
            for (int i = 0; i < choiceTrues.size(); i++) {
                jsonArray.put(i, choiceTrues.get(i));
            }
            jsonObject_data.put("choices", jsonArray);
            // 操作时间
            long timeIntervsl = 0;
            // time is the caller's reference moment in milliseconds as a decimal string, and the
            // sent value is whole seconds, truncated. With time "1000" and a clock of 61500, the
            // interval is 60500 ms and 60 is sent. A string that does not parse makes Long.valueOf
            // throw NumberFormatException, which the JSONException catch below does not handle, so
            // it reaches the caller.
            long interval = System.currentTimeMillis() - Long.valueOf(time);
            timeIntervsl = interval / 1000;
            // 信息
            JSONObject jsonObject_vote = new JSONObject();
            jsonObject_vote.put("type", "vote");
            jsonObject_vote.put("action", "reply_vote");
            jsonObject_vote.put("time", timeIntervsl);
            jsonObject_vote.put("data", jsonObject_data);
            // Goes out on the router event, the same event name that routerListener receives and
            // hands to dispatchRouter.
            emit("router", NBSJSONObjectInstrumentation.toString(jsonObject_vote));
            Logger2.debug("--socket--", "ROUTER-sendBallotData:" + NBSJSONObjectInstrumentation.toString(jsonObject_vote));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 回复头脑风暴
     *
     * @param id     脑暴信息id
     * @param UID    发起人id
     * @param reply  答案
     * @param UName  发起人昵称
     * @param title  脑暴名
     * @param time   发布时间
     */
    public boolean sendBrainstormReply(String id, String UID, String reply, String UName, String title, String time) {
        // Same envelope as sendVoteBallot, with type brainstom and action reply_brainstom.
        // dispatchRouter uses the same brainstom spelling for its send_brainstom and end_brainstom
        // actions.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("uid", UID);
            jsonObject.put("title", title);
            jsonObject.put("uname", UName);
            jsonObject.put("reply", reply);

            long timeIntervsl = 0;
            // Same elapsed-seconds rule as in sendVoteBallot. The time string must parse as a
            // long, or NumberFormatException reaches the caller.
            long interval = System.currentTimeMillis() - Long.valueOf(time);
            timeIntervsl = interval / 1000;

            JSONObject jsonObject_brain = new JSONObject();
            jsonObject_brain.put("type", "brainstom");
            jsonObject_brain.put("action", "reply_brainstom");
            jsonObject_brain.put("time", timeIntervsl);
            jsonObject_brain.put("data", jsonObject);

            emit("router", NBSJSONObjectInstrumentation.toString(jsonObject_brain));
            Logger2.debug("--socket--", "ROUTER-socketsendBrainStomData:" + NBSJSONObjectInstrumentation.toString(jsonObject_brain));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发放奖杯
     *
     * @param UID    被奖励人ID
     * @param UName  被奖励人的名字
     * @param sender 颁发颁
     */
    public boolean sendCup(String UID, String UName, String sender) {
        // Unlike the vote and brainstorm replies, the time here is the absolute current time in
        // whole seconds since the epoch, not an offset from a caller value. The id is the device's
        // Build.SERIAL, so every cup sent from one device carries the same id.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("id", Build.SERIAL);
            jsonObject.put("uid", UID);
            jsonObject.put("uname", UName);
            jsonObject.put("sender", sender);

            // 操作时间
            long time = System.currentTimeMillis() / 1000;

            // 信息
            JSONObject jsonObject_reward = new JSONObject();
            // The reward envelope uses type reward and action cup. On the receiving side,
            // dispatchRouter sends a parsed action of cup to onCup and flower to onFlower.
            jsonObject_reward.put("type", "reward");
            jsonObject_reward.put("action", "cup");
            jsonObject_reward.put("time", time);
            jsonObject_reward.put("data", jsonObject);
            emit("router", NBSJSONObjectInstrumentation.toString(jsonObject_reward));
            Logger2.debug("--socket--", "ROUTER-sendCupData:" + NBSJSONObjectInstrumentation.toString(jsonObject_reward));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发放红花
     *
     * @param UID    被奖励人ID
     * @param UName  被奖励人的名字
     * @param sender 颁发颁
     */
    public boolean sendFlower(String UID, String UName, String sender) {
        // Matches sendCup field for field, apart from action flower.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("id", Build.SERIAL);
            jsonObject.put("uid", UID);
            jsonObject.put("uname", UName);
            jsonObject.put("sender", sender);
            // 操作时间
            long time = System.currentTimeMillis() / 1000;
            // 信息
            JSONObject jsonObject_reward = new JSONObject();
            jsonObject_reward.put("type", "reward");
            jsonObject_reward.put("action", "flower");
            jsonObject_reward.put("time", time);
            jsonObject_reward.put("data", jsonObject);
            emit("router", NBSJSONObjectInstrumentation.toString(jsonObject_reward));
            Logger2.debug("--socket--", "ROUTER-sendFlowerData:" + NBSJSONObjectInstrumentation.toString(jsonObject_reward));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the listener that gets incoming page, animation and draw events, the local fallback of
     * the draw and page senders, and the joined notification. Passing null turns all of these into
     * no-ops.
     */
    public void setPusherListener(PusherListener pusherListener) {
        this.pusherListener = pusherListener;
    }

    /**
     * 橡皮擦
     *
     * @param viewerName 发起者名称
     * @param viewerId   发起者id
     * @param fileName   文档名
     * @param page       页码
     * @param docId      docId
     * @param width      发起人画板宽度
     * @param height     发起人画板高度
     * @param color      颜色
     * @param thickness  橡皮擦的粗细比例
     * @param points     点数组
     * @param drawId     画笔id
     * @throws JSONException
     */
    public void sendDrawEraser(String viewerName, String viewerId, String fileName, int page, String docId, int width, int height, String color, double thickness, ArrayList<DrawPoint> points, String drawId, String time) throws JSONException {
        // Builds a draw message of type 10 with numeric alpha 1. Unlike sendDrawLine and
        // sendDrawPen, time is required here, so a null or non-numeric time throws
        // NumberFormatException before anything is sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "draw");
        // 操作时间
        long timeIntervsl = 0;
        long interval = System.currentTimeMillis() - Long.valueOf(time);
        timeIntervsl = interval / 1000;
        jsonObject.put("time", timeIntervsl);
        JSONObject jsonObject_value = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        JSONArray jsonArray_point = new JSONArray();
        // 透明度
        jsonObject_data.put("alpha", 1);
        // 颜色
        jsonObject_data.put("color", color);
        // 画笔拥有者名称
        jsonObject_data.put("viewername", viewerName);
        // 画笔拥有者ID
        jsonObject_data.put("viewerid", viewerId);
        // 画笔ID
        jsonObject_data.put("drawid", drawId);
        // 文档DocId
        jsonObject_data.put("docid", docId);

        JSONObject jsonObject_point;
        // Each DrawPoint becomes an {x, y} object, in list order. This loop has no try block, so a
        // null points list throws out of the method.
        for (DrawPoint drawPoint : points) {
            jsonObject_point = new JSONObject();
            jsonObject_point.put("x", drawPoint.pointX);
            jsonObject_point.put("y", drawPoint.pointY);
            jsonArray_point.put(jsonObject_point);
        }
        jsonObject_data.put("draw", jsonArray_point);
        // 发起人的画板高度
        jsonObject_data.put("height", height);
        // 文档名字
        jsonObject_data.put("name", fileName);
        // 文档当前页
        jsonObject_data.put("page", page);
        // 画笔粗细比例
        try {
            // thickness gets its own try because JSONObject.put with a double throws JSONException
            // for NaN or infinite values. In that case the field is left out and the rest of the
            // message is still sent.
            jsonObject_data.put("thickness", thickness);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 类型
        jsonObject_data.put("type", 10);
        // 发起人的画板宽度
        jsonObject_data.put("width", width);

        // The outer value repeats fileName and page beside the nested data object, which carries
        // its own name and page fields.
        jsonObject_value.put("fileName", fileName);
        jsonObject_value.put("page", page);
        jsonObject_value.put("data", jsonObject_data);
        jsonObject.put("value", jsonObject_value);
        String msgInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
        // While not living, nothing goes over the socket. The same JSON text goes straight to
        // pusherListener.onDraw, the method the incoming draw event also calls, and with no pusher
        // listener set the stroke is dropped.
        if (ClassroomClient.getInstance().isLiving()) {
            Logger2.debug("--socket--", "is living DRAW-eraser: " + msgInfo);
            emit("draw", NBSJSONObjectInstrumentation.toString(jsonObject));
        } else {
            Logger2.debug("--socket--", "not start live DRAW-eraser: " + msgInfo);
            if (pusherListener != null)
                pusherListener.onDraw(msgInfo);
        }
    }

    /**
     * 踢出用户
     */
    public boolean kickOut(String uid) {
        // Emits kick_out with only the target userId. Returns false only when the JSON cannot be
        // built.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", uid);
            emit("kick_out", NBSJSONObjectInstrumentation.toString(jsonObject));
            Logger2.debug("--socket--", "KICK_OUT: " + NBSJSONObjectInstrumentation.toString(jsonObject));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置画笔权限
     */
    public boolean setAllowDraw(boolean b, String id, String role) {
        // Draw permission follows the chat and assistant pattern, with role included.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_draw");
            jsonObject.put("role", role);
            sendUserSetting(jsonObject, b, id);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 画笔数据
     *
     * @param type       画笔类型
     * @param viewerName 发起者名称
     * @param viewerId   发起者id
     * @param fileName   fileName
     * @param page       当前页
     * @param docId      docId
     * @param width      画板宽度
     * @param height     画板高度
     * @param color      颜色，如#ffffff
     * @param thickness  笔画粗细比例
     * @param points     点数组
     * @param drawId     画笔id
     * @throws JSONException
     */
    public void sendDrawLine(int type, String viewerName, String viewerId, String fileName, int page, String docId,
                             int width, int height, String color, double thickness, ArrayList<DrawPoint> points, String drawId, String time) throws JSONException {
        // General stroke sender in which the caller picks the type. Type 13 gets alpha "0.5" and
        // every other type gets "1"; both are strings, unlike the numeric 1 used by the pen and
        // eraser senders.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "draw");
        // 操作时间
        try {
            // time is optional here: null or blank leaves the time field out. The try only catches
            // JSONException, so a non-blank value that is not a number still throws
            // NumberFormatException to the caller.
            if (time != null) {
                if (time.trim().length() != 0) {
                    long interval = System.currentTimeMillis() - Long.valueOf(time);
                    long timeIntervsl = interval / 1000;
                    jsonObject.put("time", timeIntervsl);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject_value = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        JSONArray jsonArray_point = new JSONArray();
        // 透明度
        jsonObject_data.put("alpha", type == 13 ? "0.5" : "1");
        // 颜色
        jsonObject_data.put("color", color);
        // 画笔拥有者名称
        jsonObject_data.put("viewername", viewerName);
        // 画笔拥有者ID
        jsonObject_data.put("viewerid", viewerId);
        // 画笔ID
        jsonObject_data.put("drawid", drawId);
        // 文档DocId
        jsonObject_data.put("docid", docId);
        // 转换point为JsonArray
        JSONObject jsonObject_point;
        // The point loop has a broad catch. A null list, or a failure part way through, keeps
        // whatever points were already added and the message is still sent.
        try {
            for (DrawPoint drawPoint : points) {
                jsonObject_point = new JSONObject();
                jsonObject_point.put("x", drawPoint.pointX);
                jsonObject_point.put("y", drawPoint.pointY);
                jsonArray_point.put(jsonObject_point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject_data.put("draw", jsonArray_point);
        // 发起人的画板高度
        jsonObject_data.put("height", height);
        // 文档名字
        jsonObject_data.put("name", fileName);
        // 文档当前页
        jsonObject_data.put("page", page);
        // 画笔粗细比例
        try {
            jsonObject_data.put("thickness", thickness);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 类型
        jsonObject_data.put("type", type);
        // 发起人的画板宽度
        jsonObject_data.put("width", width);

        jsonObject_value.put("fileName", fileName);
        jsonObject_value.put("page", page);
        jsonObject_value.put("data", jsonObject_data);
        jsonObject.put("value", jsonObject_value);
        String msgInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
        if (ClassroomClient.getInstance().isLiving()) {
            Logger2.debug("--socket--", "is living DRAW-line: " + msgInfo);
            emit("draw", NBSJSONObjectInstrumentation.toString(jsonObject));
        } else {
            Logger2.debug("--socket--", "not start live DRAW-line: " + msgInfo);
            if (pusherListener != null)
                pusherListener.onDraw(msgInfo);
        }
    }

    /**
     * Same as sendDrawLine, with the type fixed at 2 and alpha as the number 1. Its log lines
     * reuse the line wording.
     */
    public void sendDrawPen(String viewerName, String viewerId, String fileName, int page, String docId,
                            int width, int height, String color, double thickness, ArrayList<DrawPoint> points, String drawId, String time) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "draw");
        // 操作时间
        try {
            if (time != null) {
                if (time.trim().length() != 0) {
                    long interval = System.currentTimeMillis() - Long.valueOf(time);
                    long timeIntervsl = interval / 1000;
                    jsonObject.put("time", timeIntervsl);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject_value = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        JSONArray jsonArray_point = new JSONArray();
        // 透明度
        jsonObject_data.put("alpha", 1);
        // 颜色
        jsonObject_data.put("color", color);
        // 画笔拥有者名称
        jsonObject_data.put("viewername", viewerName);
        // 画笔拥有者ID
        jsonObject_data.put("viewerid", viewerId);
        // 画笔ID
        jsonObject_data.put("drawid", drawId);
        // 文档DocId
        jsonObject_data.put("docid", docId);
        // 转换point为JsonArray
        JSONObject jsonObject_point;
        try {
            for (DrawPoint drawPoint : points) {
                jsonObject_point = new JSONObject();
                jsonObject_point.put("x", drawPoint.pointX);
                jsonObject_point.put("y", drawPoint.pointY);
                jsonArray_point.put(jsonObject_point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject_data.put("draw", jsonArray_point);
        // 发起人的画板高度
        jsonObject_data.put("height", height);
        // 文档名字
        jsonObject_data.put("name", fileName);
        // 文档当前页
        jsonObject_data.put("page", page);
        // 画笔粗细比例
        try {
            jsonObject_data.put("thickness", thickness);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 类型
        jsonObject_data.put("type", 2);
        // 发起人的画板宽度
        jsonObject_data.put("width", width);

        jsonObject_value.put("fileName", fileName);
        jsonObject_value.put("page", page);
        jsonObject_value.put("data", jsonObject_data);
        jsonObject.put("value", jsonObject_value);
        String msgInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
        if (ClassroomClient.getInstance().isLiving()) {
            Logger2.debug("--socket--", "is living DRAW-line: " + msgInfo);
            emit("draw", NBSJSONObjectInstrumentation.toString(jsonObject));
        } else {
            Logger2.debug("--socket--", "not start live DRAW-line: " + msgInfo);
            if (pusherListener != null)
                pusherListener.onDraw(msgInfo);
        }
    }

    /**
     * 画笔清屏
     *
     * @param viewerId  发起人ID
     * @param docName   文档name
     * @param pageIndex 文档page（0,-1）
     * @param docId     文档docID
     * @param drawId    画笔ID
     * @param time      发布时间
     * @throws JSONException
     */
    public void sendDrawClear(String viewerId, String docName, int pageIndex, String docId, String drawId, String time) throws JSONException {
        // Clear and undo carry only drawid, docid, page and a type (0 here, 9 in sendDrawUndo),
        // with no points, colour or size. The viewerId parameter does not appear in the message.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "draw");
        // 操作时间
        if (time.trim().length() != 0) {
            // Runs only for a non-blank time. time is trimmed without a null check, so a null time
            // throws NullPointerException on the trim, and a blank one leaves the time field out.
            long interval = System.currentTimeMillis() - Long.valueOf(time);
            long timeIntervsl = interval / 1000;
            jsonObject.put("time", timeIntervsl);
        }
        JSONObject jsonObject_value = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        // 画笔ID
        jsonObject_data.put("drawid", drawId);
        // 文档DocId
        jsonObject_data.put("docid", docId);
        // 文档当前页
        jsonObject_data.put("page", pageIndex);
        // 类型
        jsonObject_data.put("type", 0);

        jsonObject_value.put("fileName", docName);
        jsonObject_value.put("page", pageIndex);
        jsonObject_value.put("data", jsonObject_data);
        jsonObject.put("value", jsonObject_value);
        String msgInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
        if (ClassroomClient.getInstance().isLiving()) {
            Logger2.debug("--socket--", "is living DRAW-clear:" + msgInfo);
            emit("draw", NBSJSONObjectInstrumentation.toString(jsonObject));
        } else {
            Logger2.debug("--socket--", "not start live DRAW-clear:" + NBSJSONObjectInstrumentation.toString(jsonObject));
            if (pusherListener != null)
                pusherListener.onDraw(msgInfo);
        }
    }

    /**
     * 撤销画笔
     *
     * @param viewerId  发起人ID
     * @param docName   文档name
     * @param pageIndex 文档page（0,-1）
     * @param docId     文档docID
     * @param drawId    画笔ID
     * @param time      发布时间
     * @throws JSONException
     */
    public void sendDrawUndo(String viewerId, String docName, int pageIndex, String docId, String drawId, String time)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "draw");
        // 操作时间
        long interval = System.currentTimeMillis() - Long.valueOf(time);
        // time is mandatory for undo: there is no blank check, so an empty or non-numeric string
        // makes Long.valueOf throw NumberFormatException before anything is built further.
        long timeIntervsl = interval / 1000;
        jsonObject.put("time", timeIntervsl);
        JSONObject jsonObject_value = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        // 画笔ID
        jsonObject_data.put("drawid", drawId);
        // 文档DocId
        jsonObject_data.put("docid", docId);
        // 文档当前页
        jsonObject_data.put("page", pageIndex);
        // 类型
        jsonObject_data.put("type", 9);
        jsonObject_value.put("fileName", docName);
        jsonObject_value.put("page", pageIndex);
        jsonObject_value.put("data", jsonObject_data);
        jsonObject.put("value", jsonObject_value);
        String msgInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
        if (ClassroomClient.getInstance().isLiving()) {
            Logger2.debug("--socket--", "is living DRAW-undo: " + msgInfo);
            // Undo emits the already serialised msgInfo, so the logged text and the sent text are
            // one string.
            emit("draw", msgInfo);
        } else {
            Logger2.debug("--socket--", "not start live DRAW-undo: " + msgInfo);
            if (pusherListener != null)
                pusherListener.onDraw(msgInfo);
        }
    }

    /**
     * 发送聊天信息
     *
     * @param msg 信息内容
     * @throws ChatException 内容为空或超过300个字符
     */
    public void sendChatMessage(String msg) throws ChatException {
        // TextUtils.isEmpty is true for both null and the empty string, so either is rejected with
        // a ChatException before anything is emitted. A message made only of spaces passes.
        if (TextUtils.isEmpty(msg)) {
            throw new ChatException("\u7981\u6b62\u53d1\u9001\u7a7a\u6d88\u606f");
        }
        // length() counts UTF-16 code units, so exactly 300 is allowed and 301 is rejected; a
        // character outside the Basic Multilingual Plane counts as two.
        if (msg.length() > 300) {
            throw new ChatException("\u804a\u5929\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7300\u4e2a\u5b57\u7b26");
        }
        // The text is emitted raw on chat_message, not wrapped in JSON.
        emit("chat_message", msg);
        Logger2.debug("--socket--", "send chat message [ " + msg + " ]");
    }

    /**
     * 页面变化消息发送
     *
     * @param docId       docId
     * @param fileName    文档名称
     * @param pageTotal   总页码数
     * @param pageUrl     页面URL
     * @param isPPt       是否用SDK播放
     * @param pageIndex   当前页码
     * @param docType     文档类型(0 为普通 ppt 页数 1 为动态 ppt 页数 2 为视频播放页 3 为音频播放页)
     * @param pageWidth   页宽
     * @param pageHeight  页高
     * @param time        发布时间
     */
    public boolean sendPageChange(String docId, String fileName, int pageTotal, String pageUrl, boolean isPPt, int pageIndex, int docType, int pageWidth, int pageHeight, String time) {
        // Returns true whenever building succeeds, even if nothing is delivered: when not living
        // and no pusher listener is set, neither branch runs. Any exception, including
        // NumberFormatException from a bad time, gives false with nothing sent, because time is
        // parsed before the emit.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "page_change");
            JSONObject jsonObject_value = new JSONObject();
            jsonObject_value.put("docid", docId);
            jsonObject_value.put("fileName", fileName);
            jsonObject_value.put("totalPage", pageTotal);
            // The live id is read once and used both for liveid and as the first part of msgid, in
            // the same liveId_userId_millis form that sendUserSetting uses.
            String liveId = ClassroomClient.getInstance()
                    .getLiveInfo().getLiveId();
            jsonObject_value.put("liveid", liveId);
            jsonObject_value.put("url", pageUrl);
            // The JSON keys differ from the parameter names: useSDK takes isPPt and mode takes
            // docType.
            jsonObject_value.put("useSDK", isPPt);
            jsonObject_value.put("mode", docType);
            jsonObject_value.put("page", pageIndex);
            jsonObject_value.put("width", pageWidth);
            jsonObject_value.put("height", pageHeight);
            jsonObject_value.put("msgid", liveId
                    + "_"
                    + ClassroomClient.getInstance()
                    .getUserId()
                    + "_" + System.currentTimeMillis());
            jsonObject.put("value", jsonObject_value);
            // 操作时间
            long interval = System.currentTimeMillis() - Long.valueOf(time);
            long timeIntervsl = interval / 1000;
            jsonObject.put("time", timeIntervsl);
            if (ClassroomClient.getInstance().isLiving()) {
                Logger2.debug("--socket--", "isliving, pusher send PAGE_CHANGE: ");
                emit("page_change", NBSJSONObjectInstrumentation.toString(jsonObject));
            } else if (pusherListener != null) {
                Logger2.debug("--socket--", "no start live, pusher send PAGE_CHANGE: ");
                pusherListener.onPageChange(NBSJSONObjectInstrumentation.toString(jsonObject));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 动画变化消息发送
     *
     * @param docId     docId
     * @param step      当前页动画步数
     * @param pageIndex 当前页码
     * @param operate   发布时间
     * @throws JSONException
     */
    public JSONObject sendAnimationChange(String docId, int step, int pageIndex, long operate, boolean isSend) throws JSONException {

        // operate is written to time unchanged, unlike the senders that turn a millisecond string
        // into elapsed seconds. The built object is returned so the caller can keep it; with
        // isSend false it is only logged and returned. Unlike the draw and page senders, this
        // method does not check the live state or fall back to the pusher listener.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "animation_change");
        JSONObject jsonObject_value = new JSONObject();
        jsonObject_value.put("docid", docId);
        jsonObject_value.put("step", step);
        jsonObject_value.put("page", pageIndex);
        jsonObject_value.put("liveid", ClassroomClient.getInstance()
                .getLiveInfo().getLiveId());
        jsonObject.put("value", jsonObject_value);
        jsonObject.put("time", operate);
        if (isSend) {
            emit("animation_change", NBSJSONObjectInstrumentation.toString(jsonObject));
        }
        Logger2.debug("--socket--", "ANIMATION_CHANGE: " + NBSJSONObjectInstrumentation.toString(jsonObject));
        return jsonObject;

    }

    /**
     * 投票
     *
     * @param voteId      投票ID
     * @param publisherId 发起人ID
     * @param userName    投票人名称
     * @param single      是否单选
     * @param options     选项
     */
    public boolean sendReplyVote(String voteId, String publisherId, String userName, boolean single, ArrayList<Integer> options) {
        // A single-choice vote sends only options.get(0) as a plain number, so options must hold
        // at least one entry. A multi-choice vote sends every option as an array in list order.
        // The reply goes out directly on reply_vote, while sendVoteBallot wraps its reply in a
        // router message.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("voteId", voteId);
            jsonObject.put("publisherId", publisherId);
            jsonObject.put("userName", userName);
            if (single) {
                jsonObject.put("voteOption", options.get(0));
            } else {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < options.size(); i++) {
                    jsonArray.put(i, options.get(i));
                }
                jsonObject.put("voteOption", jsonArray);
            }
            emit("reply_vote", NBSJSONObjectInstrumentation.toString(jsonObject));
            Logger2.debug("--socket--", "REPLY_VOTE: " + NBSJSONObjectInstrumentation.toString(jsonObject));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void registerEvents() {
        // Binds each incoming event name to its callback, and an event name not listed here has no
        // handler. broadcast_msg is the name behind roombroadcastListener, and router feeds
        // dispatchRouter. Adding an event takes a callback field plus one line here.
        addListener("chat_message", chatMessageListener);
        addListener("media_chat", mediaChatListener);
        addListener("publish_stream", publishStreamListener);
        addListener("end_stream", endStreamListener);
        addListener("room_user_count", roomUserCountListener);
        addListener("announcement", ANNOUNCEMENTListener);
        addListener("switch_settings", switchSettingsListener);
        addListener("room_context", roomContextListener);
        addListener("kick_out", kickOutListener);
        addListener("speak_context", speakContextListener);
        addListener("switch_user_settings", switchUserSettingsListener);
        addListener("warn_teacher_selfdown", warnTeacherSelfdownListener);
        addListener("device_fail", deviceFailListener);
        addListener("speak_lock", speakLockListener);
        addListener("page_change", pageChangeListener);
        addListener("animation_change", animationChangeListener);
        addListener("draw", drawListener);
        addListener("room_timer", roomTimerListener);
        addListener("start_rollcall", startRollcallListener);
        addListener("rollcall_list", rollcallListListener);
        addListener("answer_rollcall", answerRollcallListener);
        addListener("start_vote", startVoteListener);
        addListener("stop_vote", stopVoteListener);
        addListener("vote_result", voteResultListener);
        addListener("router", routerListener);
        addListener("broadcast_msg", roombroadcastListener);
        addListener("switch_platform", mSwitchPlatformListener);
        addListener("switch_platform_to_talker", mTalkerSwitchPlatformListener);
        addListener("dom_operate_message",mDomOperateMessageListener);
        addListener("raise_hands", mRaiseHandsListener);
        addListener("reward_everyone", mRewardEveryoneListener);
        addListener("trigger_operate_message", mTriggerOperateMessageListener);
        addListener("switch_operate_settings", mSwitchOperateSettingListener);
        addListener("room_group", mRoomGroupListener);
        addListener("speak_rotate", mSpeakRotateListener);
        addListener("practice", mPracticeListener);
        addListener("sub_to_talker", mSubToTalkerListener);
    }

    /**
     * Connecting, connect error, connect timeout, ping, pong and failed are received and ignored.
     * Only connected, disconnect, joined, closed and reconnecting reach the connection listener.
     */
    @Override
    protected void onConnecting() {
    }

    @Override
    protected void onConnectError() {
    }

    @Override
    protected void onConnectTimeout() {
    }

    @Override
    protected void onConnected() {
        if (connectionListener != null) {
            connectionListener.onConnected();
        }
    }

    @Override
    protected void onDisconnect() {
        if (connectionListener != null) {
            connectionListener.onDisconnect();
        }
    }

    @Override
    protected void onPing() {
    }

    @Override
    protected void onPong() {
    }

    /**
     * Joining is the one state reported to two listeners: the connection listener first, then the
     * pusher listener.
     */
    @Override
    protected void onJoined() {
        if (connectionListener != null) {
            connectionListener.onJoined();
        }
        if (pusherListener != null) {
            pusherListener.onJoined();
        }
    }

    @Override
    protected void onFailed() {
    }

    @Override
    protected void onClosed() {
        if (connectionListener != null) {
            connectionListener.onClosed();
        }
    }

    @Override
    protected void onReconnecting() {
        if (connectionListener != null) {
            connectionListener.onReconnecting();
        }
    }

    /**
     * Works in two steps. First it reduces the message to one action string and maps it to an int
     * code; then it switches on the code to parse what that sub-kind needs and call one listener.
     * Any action not in the first switch leaves the code at -1, which matches no case, so unknown
     * actions are ignored.
     */
    private void dispatchRouter(String msgInfo) {
        try {
            JSONObject jsonObject_msg = new JSONObject(msgInfo);
            int type = -1;
            String action = JsonParser2.parseRouterAction(msgInfo);
            // Nested actions are unwrapped in order. A router action is replaced by the operate
            // field, and a video_sync action, whether direct or taken from operate, is replaced by
            // the type field. For example, action router with operate video_sync and type
            // audio_sync ends as audio_sync, which maps to code 14 and calls onAudioSync.
            if (action.equals("router")) {
                // getString throws JSONException when operate is absent, and the catch at the end
                // then drops the whole message; the same holds for type after video_sync.
                action = jsonObject_msg.getString("operate");
            }
            if (action.equals("video_sync")) {
                action = jsonObject_msg.getString("type");
            }

            // The int codes only link the two switches inside this method and are not sent
            // anywhere, so a new action needs a matching case in both switches.
            switch (action) {
                case "avMedia":
                    // 音视频
                    type = 0;
                    break;
                case "rtmp_sync":
                    type = 1;
                    break;

                case "warm_open":
                    // 暖场动画开
                    type = 2;
                    break;
                case "warm_close":
                    // 暖场动画关
                    type = 3;
                    break;
                case "video_scale":
                    // 视频大小
                    type = 4;
                    break;
                case "send_brainstom":
                    //脑暴
                    type = 5;
                    break;
                case "end_brainstom":
                    //停止脑暴
                    type = 6;
                    break;
                case "send_vote":
                    //发起投票
                    type = 7;
                    break;
                case "end_vote":
                    //结束投票
                    type = 8;
                    break;
                case "cup":
                    //发放奖杯
                    type = 9;
                    break;
                case "hammer":
                    //小锤子
                    type = 10;
                    break;
                case "flower":
                    //发送红花
                    type = 11;
                    break;
                case "publish_message":
                    type = 12;
                    break;
                case "media_sync":
                    // 音视频
                    type = 13;
                    break;
                case "audio_sync":
                    // 音频
                    type = 14;
                    break;
                case "updateStatus":
                    type = 15;
                    break;
                case "switch_on":
                    type = 16;
                    break;
                case "switch_off":
                    type = 17;
                    break;
				 case "publishStreamEvent":
                    type = 18;
                    break;
            }
            switch (type) {
                case 0:
                    // avMedia
                    JSONObject jsonObject_other = new JSONObject();
                    // avMedia is rebuilt into a new object: id becomes timeId through optString,
                    // while type and handler are required because getString throws if either is
                    // missing.
                    jsonObject_other.put("timeId",jsonObject_msg.optString("id"));
                    jsonObject_other.put("type",jsonObject_msg.getString("type"));
                    jsonObject_other.put("handler",jsonObject_msg.getString("handler"));
                    // An absent msg, a JSON null or the text "null" all lead to put with a null
                    // value, and Android's org.json removes the key in that case, so the listener
                    // sees no msg entry. Any other msg that is not an object makes getJSONObject
                    // throw, and the event is dropped.
                    if(!jsonObject_msg.has("msg")){
                        jsonObject_other.put("msg",null);
                    }else {
                        if(jsonObject_msg.getString("msg").equals("null")) {
                            jsonObject_other.put("msg",null);
                        } else {
                            jsonObject_other.put("msg",jsonObject_msg.getJSONObject("msg"));
                        }
                    }
                    if (broadcastListener != null) {
                        broadcastListener.onAvMedia(jsonObject_other);
                    }
                    break;

                case 1:
                    if (broadcastListener != null) {
                        // rtmp_sync passes no data to the listener; the flag is the literal true.
                        broadcastListener.onRtmpSync(true);
                    }
                    break;

                case 2:
                    if (broadcastListener != null) {
                        // Warm open and close pass the action string itself, which is warm_open or
                        // warm_close here.
                        broadcastListener.onWarmOpen(action);
                    }
                    break;
                case 3:
                    if (broadcastListener != null) {
                        broadcastListener.onWarmClose(action);
                    }
                    break;
                case 4:
                    // video_scale reads the mode from type and the stream from streamid; optString
                    // turns missing fields into empty strings. The listener takes the stream id
                    // first, then the mode.
                    String mode = jsonObject_msg.optString("type");
                    String streamId = jsonObject_msg.optString("streamid");
                    if(presentationListener!=null){
                        presentationListener.onVideoScale(streamId,mode);
                    }
                    break;
                case 5:
                    // The whole message text, not just data, goes to parseBrainStorm.
                    BrainStorm bestBrainStorm = JsonParser2.parseBrainStorm(msgInfo);
                    if (voteListener != null) {
                        voteListener.onSendBrainStorm(bestBrainStorm);
                    }
                    break;
                case 6:
                    // end_brainstom needs data.id. If data or id is missing, getJSONObject or
                    // getString throws and the listener is not called.
                    JSONObject jsonObject_stop = jsonObject_msg.getJSONObject("data");
                    String id = jsonObject_stop.getString("id");
                    if (voteListener != null) {
                        voteListener.onEndBrainStorm(id);
                    }
                    break;

                case 7:
                    Section sectionList = JsonParser2.parseBallot(msgInfo);
                    if (voteListener != null) {
                        voteListener.onSendVote(sectionList);
                    }
                    break;
                case 8:
                    RowPage sumRowPage = JsonParser2.parseBallotResult(msgInfo);
                    if (voteListener != null) {
                        voteListener.onEndVote(sumRowPage);
                    }
                    break;

                case 9:
                    // cup, hammer and flower all use parseRewardData on the full message and
                    // differ only in which vote-listener method receives the Reward.
                    Reward cup = JsonParser2.parseRewardData(msgInfo);
                    if (voteListener != null) {
                        voteListener.onCup(cup);
                    }
                    break;
                case 10:
                    Reward hammer = JsonParser2.parseRewardData(msgInfo);
                    if (voteListener != null) {
                        voteListener.onHammer(hammer);
                    }
                    break;
                case 11:
                    Reward flower = JsonParser2.parseRewardData(msgInfo);
                    if (voteListener != null) {
                        voteListener.onFlower(flower);
                    }
                    break;
                case 12:
                    // data is read as text and parsed again, so this works whether data arrives as
                    // a nested object or as a JSON-encoded string; for an object, getString
                    // returns its JSON text.
                    JSONObject jsonObject = new JSONObject(jsonObject_msg.getString("data"));
                    if (broadcastListener != null) {
                        broadcastListener.onPublishMessage(jsonObject);
                    }
                    break;
                case 13:
                    if (broadcastListener != null) {
                        // media_sync and audio_sync pass the whole parsed message, not just its
                        // data.
                        broadcastListener.onMediaSync(jsonObject_msg);
                    }
                    break;
                case 14:
                    if (broadcastListener != null) {
                        broadcastListener.onAudioSync(jsonObject_msg);
                    }
                    break;
                case 15:
                    // updateStatus is parsed by parseCustomData into a ProgressState, using the
                    // full message text.
                    ProgressState progressState = JsonParser2.parseCustomData(msgInfo);
                    if (broadcastListener != null) {
                        broadcastListener.onUpdateStatus(progressState);
                    }
                    break;
                case 16:
                    if (broadcastListener != null) {
                        broadcastListener.onSwitchOn();
                    }
                    break;
                case 17:
                    if (broadcastListener != null) {
                        broadcastListener.onSwitchOff();
                    }
                    break;
                case 18:
                    // publishStreamEvent requires a data object. isNull is true for both a missing
                    // key and a JSON null, so onPublishStreamEvent fires only when userid and
                    // streamid are both present and non-null.
                    JSONObject js = jsonObject_msg.getJSONObject("data");
                    String streamid = null;
                    String useridp = null;
                    if(!js.isNull("streamid")){streamid = js.getString("streamid");}
                    if(!js.isNull("userid")){useridp = js.getString("userid");}
                    if(useridp!=null&&streamid!=null){
                        if(broadcastListener!=null){
                            broadcastListener.onPublishStreamEvent(useridp,streamid);
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, and handling of the message stops at the first
            // failing read.
            e.printStackTrace();
        }
    }
}
