// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; the media server's HTTP API can't be reached: every request fails through its callback.
package com.bokecc.sskt.base;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.net.EasyCall;
import com.bokecc.sskt.base.net.EasyCallback;

import java.io.IOException;

/**
 * Each request returns a new FailedCall. If a callback is given, it also posts one onFailure with
 * an IOException to the main looper. Calling cancel on the returned call before that post runs
 * means no failure is reported.
 */
class AtlasApi {
    private static AtlasApi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    static synchronized AtlasApi getInstance() {
        if (instance == null) instance = new AtlasApi();
        return instance;
    }

    EasyCall requestJoin(String userAccount, String sessionId, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall requestLeave(String userId, String roomId, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall reportPublish(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall reportUnpublish(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall reportSubscribe(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall reportUnsubscribe(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall requestLiveStatus(String roomId, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall requestStartLive(String roomId, String userAccount, EasyCallback callback) {
        return fail(callback);
    }

    EasyCall requestStopLive(String roomId, String userAccount, EasyCallback callback) {
        return fail(callback);
    }

    private EasyCall fail(final EasyCallback callback) {
        final FailedCall call = new FailedCall();
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!call.canceled) callback.onFailure(call, new IOException("classroom media server unavailable"));
                }
            });
        }
        return call;
    }

    private static final class FailedCall implements EasyCall {
        /**
         * This field is volatile so the posted check on the main thread sees a cancel made from
         * another thread.
         */
        volatile boolean canceled;

        @Override
        public boolean isExecuted() {
            return true;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
