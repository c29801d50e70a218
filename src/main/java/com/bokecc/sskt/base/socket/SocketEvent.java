/*
 * Turns incoming signalling-socket events into calls on abstract handler methods that a concrete
 * room class implements, and adds two helpers for outgoing chat and user-setting traffic. Each
 * listener field takes the event's first argument as JSON text and passes it on unparsed to its
 * handler. bindInteractEvent runs from SocketManager.init after the socket is created and
 * connected, and attaches every listener to its event name on the shared mSocket. dealWithMsg
 * checks chat text before it is sent, and updateUserSetting writes a setting into a JSON object
 * and sends it through SocketManager.emit.
 */
package com.bokecc.sskt.base.socket;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.exception.ChatMsgIllegalException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement every handler below, plus onConnet, onReconnecting and onReconnect
 * inherited from SocketManager, before a socket can be initialised.
 */
@NBSInstrumented
public abstract class SocketEvent extends SocketManager{

	/**
	 * Each listener casts args[0] to String. An event that arrives with no arguments throws
	 * ArrayIndexOutOfBoundsException inside call, and one whose first argument is not a String
	 * throws ClassCastException, so the handler never runs in either case.
	 */
	protected Emitter.Listener mChatMessageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            chatmessagelistener(msg);
        }
    };
    
    
    /**
     * Bound to "speak_context", so the event and handler names differ; search by the event string
     * when tracing a message.
     */
    protected Emitter.Listener mQueueMaiListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        	
            String msg = (String) args[0];

            QueueMaiListener(msg);
        }
    };

    protected Emitter.Listener mStartRollCallListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            StartRollCallListener(msg);
        }
    };

    protected Emitter.Listener mRollCallListListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            String msg = (String) args[0];

            RollCallListListener(msg);
        }
    };


    protected Emitter.Listener mAnswerRollCallListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            AnswerRollCallListener(msg);
        }
    };

    protected Emitter.Listener mPageChangeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            PageChangeListener(msg);
        }
    };
    protected Emitter.Listener mDrawListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            drawlistenerlistener(msg);
        }
    };
    protected Emitter.Listener mUserSettingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            usersettinglistener(msg);
        }
    };

    /**
     * Reads no arguments, so any payload sent with "warn_teacher_selfdown" is discarded and the
     * handler only learns that the event happened.
     */
    protected Emitter.Listener mTeacherDownListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            teatcherdownlistener();
        }
    };

    protected Emitter.Listener mRoomTimerListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];

            roomtimerlistener(msg);
        }
    };
    /**
     * Bound to "start_vote"; the answer-race handlers below are all keyed by vote event names.
     */
    protected Emitter.Listener mStartAnswerListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            startanswerlistener(msg);
        }
    };
    protected Emitter.Listener mChatImageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];

            chatimagelistener(msg);
        }
    };

    /**
     * Bound to "stop_vote".
     */
    protected Emitter.Listener mStopAnswerListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];

            stopanswerlister(msg);
        }
    };

    /**
     * Bound to "vote_result".
     */
    protected Emitter.Listener mAnswerResultListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            answerresultlistener(msg);
        }
    };


    /**
     * Bound to "speak_lock".
     */
    protected Emitter.Listener mLockListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            locklistener(msg);
        }
    };


    protected Emitter.Listener mDeviceFailListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            devicefaillistener(msg);
        }
    };


    protected Emitter.Listener mRouterListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            routerlistener(msg);
        }
    };
    /**
     * Bound to "publish_stream", the START_LIVE_RECEIVE name in SocketManager.
     */
    protected  Emitter.Listener mStartLiveListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            startlivelistener(msg);
        }
    };
    
    /**
     * Bound to "end_stream", which feeds stoplistener.
     */
    protected  Emitter.Listener mStopLiveListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            stoplistener(msg);
        }
    };
    
    /**
     * Bound to "room_user_count".
     */
    protected  Emitter.Listener mRoomCountListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            roomusercountlistener(msg);
        }
    };
    
    /**
     * Casts inline, under the same argument precondition as the other listeners.
     */
    protected Emitter.Listener mAnnouncementListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        	AnnouncementListener((String)args[0]);
        }
    };

    protected Emitter.Listener mRoomSettingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        	RoomSettingListener((String)args[0]);
        }
    };
    
    protected Emitter.Listener mRoomContextListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        	RoomContextListener((String)args[0]);
        }
    };
    
    protected Emitter.Listener mKickOutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        	KickOutListener((String)args[0]);
        }
    };

	


	
	/**
	 * mSocket is non-null here because init assigns it first, and each string matches a constant
	 * in SocketManager. Emitter.on appends to a listener list, so calling this twice on one socket
	 * would deliver every event twice. release clears all listeners with off() before a new socket
	 * is made.
	 */
	@Override
	protected void bindInteractEvent() {
		// 通知聊天消息
        mSocket.on("chat_message", mChatMessageListener);
        mSocket.on("media_chat", mChatImageListener);

        
        
        mSocket.on("publish_stream", mStartLiveListener);

        mSocket.on("end_stream", mStopLiveListener);
        
        mSocket.on("room_user_count", mRoomCountListener);
        
        mSocket.on("announcement", mAnnouncementListener);
        
        mSocket.on("switch_settings", mRoomSettingListener);
        
        mSocket.on("room_context", mRoomContextListener);
        
        mSocket.on("kick_out", mKickOutListener);
        
        mSocket.on("speak_context", mQueueMaiListener);
        
        mSocket.on("start_rollcall", mStartRollCallListener);
        
        mSocket.on("rollcall_list", mRollCallListListener);
        
        mSocket.on("answer_rollcall", mAnswerRollCallListener);
        
        mSocket.on("page_change", mPageChangeListener);
        
        mSocket.on("draw", mDrawListener);
        //用户设置
		
        mSocket.on("switch_user_settings", mUserSettingListener);
      //老师是否下线
        
        mSocket.on("warn_teacher_selfdown", mTeacherDownListener);
        //房间倒计时
        
        mSocket.on("room_timer", mRoomTimerListener);
        
        //发布抢答
        mSocket.on("start_vote", mStartAnswerListener);
        
        //停止抢答
        mSocket.on("stop_vote", mStopAnswerListener);
        
        //发布抢答结果
        mSocket.on("vote_result", mAnswerResultListener);
        
        //发布禁言
        mSocket.on("speak_lock", mLockListener);
        
        mSocket.on("device_fail",mDeviceFailListener);
        
        mSocket.on("router", mRouterListener);
        
	}
	
	/**
	 * Hides SocketManager's TAG inside this class, so log lines from dealWithMsg and
	 * updateUserSetting are tagged "SocketEvent".
	 */
	private static final String TAG = SocketEvent.class.getSimpleName();

	

	/**
	 * 处理消息：空消息或超过300字符时抛出异常
	 */
	protected void dealWithMsg(String msg) throws ChatMsgIllegalException {
		// TextUtils.isEmpty is true for both null and "", so null text is rejected as well;
		// whitespace-only text such as "  " passes this check.
		if(TextUtils.isEmpty(msg)){
			throw new ChatMsgIllegalException("禁止发送空消息");
		}

		// Counts UTF-16 units: 300 characters pass and 301 throw.
		if(msg.length()>300){
			throw new ChatMsgIllegalException("聊天内容超出字符限制");
		}

		// Only validates and logs, never emits; the caller is responsible for sending the text
		// afterwards.
		Log.i(TAG, "send chat message [ " + msg + " ]");
	}
	
	/**
	 * 更新用户设置
	 */
	protected void updateUserSetting(JSONObject object,boolean value,String userid ) throws JSONException {
	

		// Mutates the caller's object in place, and put replaces any existing "userId" or "value"
		// entries.
		object.put("userId", userid);
		// Concatenation sends the flag as the string "true" or "false" rather than as a JSON
		// boolean.
		object.put("value", value+"");
		Log.e(TAG, NBSJSONObjectInstrumentation.toString(object));
		// Sends JSON text on the same "switch_user_settings" name that mUserSettingListener
		// receives. Because emit returns quietly when offline, a failed send raises nothing here;
		// only put can throw JSONException.
		emit("switch_user_settings", NBSJSONObjectInstrumentation.toString(object));
	}

	// 聊天消息
	protected abstract void chatmessagelistener(String jsonStr);
	
	// 主动排麦消息
	protected abstract void QueueMaiListener(String jsonStr);
	
	// 开始点名
	protected abstract void StartRollCallListener(String jsonStr);

	// 点名列表
	protected abstract void RollCallListListener(String jsonStr);
	// 应答点名
	protected abstract void AnswerRollCallListener(String jsonStr);
	//页码改变
	protected abstract void PageChangeListener(String jsonStr);
	//操作设置（画笔/橡皮擦）
	protected abstract void drawlistenerlistener(String jsonStr);
	//操作设置
	protected abstract void usersettinglistener(String jsonStr);
	//老师是否下线
	protected abstract void teatcherdownlistener();


	//房间倒计时
	protected abstract void roomtimerlistener(String jsonStr);

	
	//开始抢答
	protected abstract void startanswerlistener(String jsonStr);
	//聊天图片
	protected abstract void chatimagelistener(String jsonStr);
	
	/**
	 * Handles the "stop_vote" payload.
	 */
	protected abstract void stopanswerlister(String jsonStr);
	
	/**
	 * Handles the "vote_result" payload.
	 */
	protected abstract void answerresultlistener(String jsonStr);
	
	/**
	 * Handles the "speak_lock" payload.
	 */
	protected abstract void locklistener(String jsonStr);
	
	protected abstract void devicefaillistener(String jsonStr);
	
	protected abstract void routerlistener(String jsonStr);
	
	protected abstract void startlivelistener(String jsonStr);
	
	protected abstract void stoplistener(String jsonStr);
	
	protected abstract void roomusercountlistener(String jsonStr);
    
    
	
	// 房间公告
	protected abstract void AnnouncementListener(String jsonStr);

	// 房间设置信息
	protected abstract void RoomSettingListener(String json);
	
	// 房间全局设置
	protected abstract void RoomContextListener(String json);
	
	// 踢出
	protected abstract void KickOutListener(String json);
}
