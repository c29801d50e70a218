// Stand-in for the JVerification one-tap sign-in SDK (not served on Maven Central): just enough for the
// app's calls; one-tap sign-in is not available.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-tap sign-in through the carrier. Not available here: the check says no, no sign-in page is
 * opened, and loginAuth reports a failure to its listener (on the main thread, after it returns).
 */
public class JVerificationInterface {
    /** Result code of the stand-in: one-tap sign-in is not available. */
    public static final int CODE_NOT_AVAILABLE = -1;

    /** Whether this device and network can do one-tap sign-in: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_AVAILABLE, "one-tap sign-in is not available", null);
            }
        });
    }

    /** There is no sign-in page to close; the callback is told so. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_AVAILABLE, "no sign-in page is open");
        }
    }
}
