// Stand-in for the Zego live-stream SDK's stream player (SDK not served): no stream can be played; the callback is told so.
package com.bokecc.stream.zego;

import android.view.SurfaceView;

import callback.PlayCallback;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private PlayCallback callback;

    /** the player */
    public static c_2 b() {
        return INSTANCE;
    }

    /** sets the play callback */
    public void c(PlayCallback callback) {
        this.callback = callback;
    }

    /** plays a stream into a view: fails (no engine) */
    public boolean d(String streamId, SurfaceView view) {
        if (callback != null) {
            callback.onPlayStateUpdate(a_2.ERROR_NO_ENGINE, streamId);
        }
        return false;
    }

    /** stops a stream */
    public void e(String streamId) {
    }
}
