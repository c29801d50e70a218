/*
 * Owns the socket.io connection. init builds a fresh socket on a background thread, connects it,
 * and wires up both the connection-state listeners and the subclass's interaction listeners, while
 * emit sends events only while the socket is connected. reconnectCount and errorCount track
 * connection health and are reset by every successful connect; once either reaches 5, the error
 * and reconnect-failure events notify the OnDisconnectListener. manualDisconnect separates a
 * deliberate disconnet from a dropped link, so only unexpected drops trigger the disconnect
 * callback.
 */
package com.bokecc.sskt.base.socket;

import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Arrays;

public abstract class SocketManager {
	/**
	 * 房间公告
	 */
	protected static final String ANNOUNCEMENT_RECEIVE = "announcement";
	/**
	 * 系统切换监听
	 */
	protected static final String ROOM_SETTING_RECEIVE = "switch_settings";
	/**
	 * 接收聊天消息
	 */
	protected static final String CHAT_MESSAGE = "chat_message";
	/**
	 * 接收聊天图片
	 */
	protected static final String CHAT_IMG ="media_chat";
	/**
	 * 教师开始上课
	 */
	protected static final String START_LIVE_RECEIVE = "publish_stream";
	/**
	 * 教师结束上课
	 */
	protected static final String STOP_LIVE_RECEIVE = "end_stream";
	/**
	 * 获取上麦排队接口
	 */
	protected static final String SPEAK = "speak_context";
	/**
	 * 房间倒计时
	 */
	protected static final String ROOM_TIMER ="room_timer";

	protected static final String ANIMATION_CHANGE = "animation_change";
	/**
	 * 房间人数
	 */
	protected static final String USER_USER_COUNT = "room_user_count";
	
	
	protected static final String ANSWER_ROLL_CALL = "answer_rollcall";
	
	/**
	 * 页码改变的监听
	 */
	protected static final String PAGE_CHANGE = "page_change";
	
	/**
	 * 橡皮擦的监听
	 */
	protected static final String DRAW = "draw";
	/**
	 * 操作设置
	 */
	protected static final String SWITCH_USER_SETTING ="switch_user_settings";
	/**
	 * 老师是否下线
	 */
	protected static final String TEACHER_DOWN = "warn_teacher_selfdown";
	/**
	 * 开始点名
	 */
	protected static final String START_ROLL_CALL = "start_rollcall";
	/**
	 * 点名列表
	 */
	protected static final String ROLL_CALL_LIST = "rollcall_list";

	/**
	 * 踢出监听
	 */
	protected static final String KICK_OUT = "kick_out";

	protected static final String ANSWER_RESULT = "vote_result";

	protected static final String ROOM_CONTEXT = "room_context";

	protected static final String REPLY_VOTE = "reply_vote";

	protected static final String ROUTER = "router";
	/**
	 * 视频一直获取不到
	 */

	protected static final String DEVICE_FAIL = "device_fail";

	protected static final String LOCK = "speak_lock";

	static final String TAG = SocketManager.class.getSimpleName();

	// socket对象
	protected Socket mSocket;
	/**
	 * Incremented on each "reconnecting" event. Since reconnectionAttempts is 5, it reaches 5 on
	 * the library's fifth attempt.
	 */
	int reconnectCount = 0;
	/**
	 * Incremented on every "connect_error".
	 */
	int errorCount = 0;
	/**
	 * True from disconnet until the next init completes, which suppresses the disconnect callback.
	 */
	boolean manualDisconnect = false;
	/**
	 * May be null; every notification site checks it first.
	 */
	OnDisconnectListener disconnectListener;

	/**
	 * 绑定基本事件
	 */
	protected void bindBaseEvent() {
		// 连接成功
		mSocket.on("connect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- connect ----");
				// A successful connect clears both counters, so the threshold of 5 counts only
				// failures since the last success.
				reconnectCount = 0;
				errorCount = 0;

				onConnet();
			}
		});

		// 连接断开
		mSocket.on("disconnect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- disconnect ---- " + Arrays.toString(args));
				// A disconnect triggered by disconnet itself is ignored here.
				if (!manualDisconnect && disconnectListener != null)
					disconnectListener.onDisconnect();
			}
		});

		// 连接超时
		mSocket.on("connect_timeout", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- timeout ---- " + Arrays.toString(args));
			}
		});

		// 连接出错
		mSocket.on("connect_error", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- error ---- " + Arrays.toString(args));
				errorCount++;
				// Starting from zero, the fifth connect_error makes errorCount 5 and notifies.
				// Each later error notifies again, because the count stays at 5 or above until a
				// connect resets it.
				if ((reconnectCount >= 5 || errorCount >= 5) && disconnectListener != null) {
					disconnectListener.onDisconnect();
				}
			}
		});

		// 正在重连
		mSocket.on("reconnecting", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- onReconnecting ---- ");
				reconnectCount++;
				onReconnecting();
			}
		});

		mSocket.on("reconnect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- onReconnect ---- ");
				onReconnect();
			}
		});
		mSocket.on("reconnect_error", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- onReconnect error ---- ");

				// Only checks the counters and never changes them.
				if ((reconnectCount >= 5 || errorCount >= 5) && disconnectListener != null)
					disconnectListener.onDisconnect();
			}
		});

		mSocket.on("reconnect_failed", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "---- onReconnect failed ---- ");

				if ((reconnectCount >= 5 || errorCount >= 5) && disconnectListener != null)
					disconnectListener.onDisconnect();
			}
		});
	}

	protected abstract void onConnet();

	protected abstract void onReconnecting();

	protected abstract void onReconnect();

	/**
	 * 初始化信令
	 * 
	 * @param url
	 *            连接到信令服务器的地址
	 * 
	 * @param appId
	 *            appid
	 */
	protected void init(final String url, final int appId) {
		// Each call starts a new thread, so init returns before the socket exists; emit may
		// meanwhile see mSocket as null or unconnected and drop messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Disconnects and detaches any previous socket; that socket's disconnect is
					// ignored because disconnet sets manualDisconnect first.
					release();

					IO.Options options = new IO.Options();
					// forceNew creates a separate connection instead of reusing a cached manager
					// for the same URL.
					options.forceNew = true;
					options.reconnection = true;
					options.reconnectionAttempts = 5;

					mSocket = IO.socket(url, options);

					// 关联底层事件
					mSocket.connect();

					// 绑定基本事件回调
					bindBaseEvent();
					// 绑定交互事件回调
					bindInteractEvent();

					// Resetting after binding re-arms disconnect reporting for the new socket.
					errorCount = 0;
					reconnectCount = 0;
					manualDisconnect = false;

				} catch (Exception e) {
					// Caught on the background thread, so the caller of init never receives it;
					// the failure is logged together with its cause.
					Log.e(TAG, "socket init failed", e);
				}
			}
		}).start();

	}

	protected abstract void bindInteractEvent();

	/**
	 * 重置
	 */
	protected void release() {
		disconnet();
		mSocket = null;
	}

	public interface OnDisconnectListener {
		void onDisconnect();
	}

	/** 断开链接 */
	protected void disconnet() {
		// Set before disconnect() so the resulting "disconnect" event sees it and skips the
		// callback.
		manualDisconnect = true;

		if (mSocket != null)
			mSocket.disconnect();

		// off() with no arguments removes every listener from the socket.
		if (mSocket != null)
			mSocket.off();
	}

	// 发送无应答消息
	protected void emit(String event, Object... args) {
		// Events sent while offline are dropped, not queued, and the caller is not told.
		if (mSocket == null || !mSocket.connected()) {
			Log.e(TAG, "pusher offline please wait...");
			return;
		}

		mSocket.emit(event, args);
	}

}
