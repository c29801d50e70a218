// Stand-in for the Zego live-stream SDK's publisher (SDK not served): no stream can be pushed; the callback is told so.
package com.bokecc.stream.zego;

import android.view.SurfaceView;

import callback.PublishCallback;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private PublishCallback callback;
    private SurfaceView preview;

    /** the publisher */
    public static d_2 b() {
        return INSTANCE;
    }

    /** sets the preview view */
    public void d(SurfaceView view) {
        preview = view;
    }

    /** sets the publish callback */
    public void e(PublishCallback callback) {
        this.callback = callback;
    }

    /** starts publishing: fails (no engine) */
    public boolean f(String streamId, String title, int flag, String extraInfo) {
        if (callback != null) {
            callback.onPublishStateUpdate(a_2.ERROR_NO_ENGINE, streamId);
        }
        return false;
    }

    /** stops the preview */
    public void c() {
        preview = null;
    }

    /** stops publishing */
    public void g() {
    }
}
