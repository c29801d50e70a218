package com.bokecc.sskt.base.socket;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.exception.BaseInitializeException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.a.c.a_2;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class SocketEvent extends SocketManager{

	/**
	 * Every listener below assumes the first event argument is a String and casts it directly, so
	 * a payload with no arguments or a non-String first argument fails with an exception inside
	 * the callback.
	 */
	protected a_2.a_3 mChatMessageListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            chatmessagelistener(msg);
        }
    };
    
    
    /**
     * Delivered for the "speak_context" event, whose payload is the microphone queue state.
     */
    protected a_2.a_3 mQueueMaiListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
        	
            String msg = (String) args[0];

            QueueMaiListener(msg);
        }
    };

    protected a_2.a_3 mStartRollCallListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            StartRollCallListener(msg);
        }
    };

    protected a_2.a_3 mRollCallListListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {

            String msg = (String) args[0];

            RollCallListListener(msg);
        }
    };


    protected a_2.a_3 mAnswerRollCallListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            AnswerRollCallListener(msg);
        }
    };

    protected a_2.a_3 mPageChangeListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            PageChangeListener(msg);
        }
    };
    protected a_2.a_3 mDrawListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            drawlistenerlistener(msg);
        }
    };
    protected a_2.a_3 mUserSettingListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            usersettinglistener(msg);
        }
    };

    /**
     * Ignores the event arguments entirely, so the teacher-offline notice carries no payload to
     * the subclass.
     */
    protected a_2.a_3 mTeacherDownListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {

            teatcherdownlistener();
        }
    };

    protected a_2.a_3 mRoomTimerListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];

            roomtimerlistener(msg);
        }
    };
    protected a_2.a_3 mStartAnswerListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            startanswerlistener(msg);
        }
    };
    protected a_2.a_3 mChatImageListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];

            chatimagelistener(msg);
        }
    };

    protected a_2.a_3 mStopAnswerListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];

            stopanswerlister(msg);
        }
    };

    protected a_2.a_3 mAnswerResultListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            answerresultlistener(msg);
        }
    };


    protected a_2.a_3 mLockListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            locklistener(msg);
        }
    };


    protected a_2.a_3 mDeviceFailListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            devicefaillistener(msg);
        }
    };


    protected a_2.a_3 mRouterListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            routerlistener(msg);
        }
    };
    protected  a_2.a_3 mStartLiveListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            startlivelistener(msg);
        }
    };
    
    protected  a_2.a_3 mStopLiveListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            stoplistener(msg);
        }
    };
    
    protected  a_2.a_3 mRoomCountListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            String msg = (String) args[0];
            roomusercountlistener(msg);
        }
    };
    
    /**
     * Same contract as the listeners above, with the cast done inline.
     */
    protected a_2.a_3 mAnnouncementListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
        	AnnouncementListener((String)args[0]);
        }
    };

    protected a_2.a_3 mRoomSettingListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
        	RoomSettingListener((String)args[0]);
        }
    };
    
    protected a_2.a_3 mRoomContextListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
        	RoomContextListener((String)args[0]);
        }
    };
    
    protected a_2.a_3 mKickOutListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
        	KickOutListener((String)args[0]);
        }
    };

	


	
	/**
	 * Event names here must match the constants in SocketManager; a listener is only called for
	 * the exact name it is registered under, so renaming one side silently drops that event.
	 */
	@Override
	protected void bindInteractEvent() {
		// 通知聊天消息
        mSocket.a("chat_message", mChatMessageListener);
        // Chat images arrive on their own event, separate from text chat.
        mSocket.a("media_chat", mChatImageListener);

        
        
        mSocket.a("publish_stream", mStartLiveListener);

        mSocket.a("end_stream", mStopLiveListener);
        
        mSocket.a("room_user_count", mRoomCountListener);
        
        mSocket.a("announcement", mAnnouncementListener);
        
        mSocket.a("switch_settings", mRoomSettingListener);
        
        mSocket.a("room_context", mRoomContextListener);
        
        mSocket.a("kick_out", mKickOutListener);
        
        // The queue listener is bound to "speak_context", not to an event named after the queue.
        mSocket.a("speak_context", mQueueMaiListener);
        
        mSocket.a("start_rollcall", mStartRollCallListener);
        
        mSocket.a("rollcall_list", mRollCallListListener);
        
        mSocket.a("answer_rollcall", mAnswerRollCallListener);
        
        mSocket.a("page_change", mPageChangeListener);
        
        mSocket.a("draw", mDrawListener);
        //用户设置
		
        mSocket.a("switch_user_settings", mUserSettingListener);
      //老师是否下线
        
        mSocket.a("warn_teacher_selfdown", mTeacherDownListener);
        //房间倒计时
        
        mSocket.a("room_timer", mRoomTimerListener);
        
        //发布抢答
        mSocket.a("start_vote", mStartAnswerListener);
        
        //停止抢答
        mSocket.a("stop_vote", mStopAnswerListener);
        
        //发布抢答结果
        mSocket.a("vote_result", mAnswerResultListener);
        
        //发布禁言
        mSocket.a("speak_lock", mLockListener);
        
        mSocket.a("device_fail",mDeviceFailListener);
        
        mSocket.a("router", mRouterListener);
        
	}
	
	/**
	 * Shadows SocketManager.TAG, so logs from this class carry the subclass's simple name.
	 */
	private static final String TAG = SocketEvent.class.getSimpleName();

	

	/**
	 * 处理消息：空消息或超过300字符时抛出异常
	 */
	protected void dealWithMsg(String msg) throws BaseInitializeException {
		// Null and "" are both rejected here before the length check, so msg is never dereferenced
		// while null.
		if(TextUtils.isEmpty(msg)){
			throw new BaseInitializeException("禁止发送空消息");
		}

		// The limit counts UTF-16 chars, so 300 is allowed and 301 is rejected; characters outside
		// the BMP count as two.
		if(msg.length()>300){
			throw new BaseInitializeException("聊天内容超出字符限制");
		}

		Log.i(TAG, "send chat message [ " + msg + " ]");
	}
	
	/**
	 * 更新用户设置
	 */
	protected void updateUserSetting(JSONObject object,boolean value,String userid ) throws JSONException {
	

		// Writes into the caller's object, so any existing "userId" or "value" keys are replaced
		// and the caller sees the change.
		object.put("userId", userid);
		// The boolean is sent as the string "true" or "false", not as a JSON boolean.
		object.put("value", value+"");
		Log.e(TAG, NBSJSONObjectInstrumentation.toString(object));
		// Goes through emit, so when the socket is offline the setting is logged and then dropped
		// without an error.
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
	 * Called for "stop_vote".
	 */
	protected abstract void stopanswerlister(String jsonStr);
	
	/**
	 * Called for "vote_result".
	 */
	protected abstract void answerresultlistener(String jsonStr);
	
	/**
	 * Called for "speak_lock".
	 */
	protected abstract void locklistener(String jsonStr);
	
	protected abstract void devicefaillistener(String jsonStr);
	
	protected abstract void routerlistener(String jsonStr);
	
	/**
	 * Called for "publish_stream".
	 */
	protected abstract void startlivelistener(String jsonStr);
	
	/**
	 * Called for "end_stream".
	 */
	protected abstract void stoplistener(String jsonStr);
	
	/**
	 * Called for "room_user_count".
	 */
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
