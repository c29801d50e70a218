// Stand-in for the Zego live-stream engine (SDK not served): no engine here, init reports failure, room login is refused.
package com.bokecc.stream.zego;

import android.content.Context;
import android.view.SurfaceView;

import callback.InitCallback;
import callback.LoginRoomCallback;

public class a_2 {
    /** error code the stand-in reports: there is no stream engine on this host */
    public static final int ERROR_NO_ENGINE = -1;
    private static final a_2 INSTANCE = new a_2();
    private final Engine engine = new Engine();
    private String userId;
    private String logPath;
    private long appId;
    private String roomId;

    /** the engine manager */
    public static a_2 f() {
        return INSTANCE;
    }

    /** the engine (view swaps, mirror mode) */
    public Engine b() {
        return engine;
    }

    /** sets the user and the log folder before init */
    public void i(String userId, String logPath, Object logCallback, long logSize, Context context) {
        this.userId = userId;
        this.logPath = logPath;
    }

    /** init with app id and sign: the stand-in has no engine, the callback gets a failure */
    public void j(long appId, byte[] appSign, boolean testEnv, InitCallback callback) {
        this.appId = appId;
        if (callback != null) {
            callback.onInitSDK(ERROR_NO_ENGINE);
        }
    }

    /** whether the engine is initialised (never here) */
    public boolean c() {
        return false;
    }

    /** room login: refused (no engine), the callback gets the failure too */
    public boolean k(String token, String roomId, int role, LoginRoomCallback callback) {
        if (callback != null) {
            callback.onLoginCompletion(ERROR_NO_ENGINE);
        }
        return false;
    }

    /** stops the sound-level and stream work */
    public void d() {
    }

    /** logs out of the room */
    public void e() {
        roomId = null;
    }

    /** leaves the engine */
    public void g() {
    }

    /** releases the engine */
    public void l() {
        userId = null;
        appId = 0;
    }

    /** the engine: no stream plays, so a view can't be swapped */
    public static class Engine {
        /** moves a playing stream to another view: false, no stream plays */
        public boolean N(String streamId, SurfaceView view) {
            return false;
        }

        /** mirror mode of a remote stream */
        public void f(boolean mirror, String streamId) {
        }
    }
}
