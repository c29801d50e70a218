// Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk, not served on Maven Central), under
// the shrunk names that its caller (OneKeyLoginActivity) uses: just enough for its calls; one-tap sign-in is
// not available.
package q5;

import android.os.Handler;
import android.os.Looper;

import u5.g_2;
import u5.h_2;

/**
 * The SDK's sign-in manager (one instance). Not available: no sign-in page is opened; asking for
 * one tells the open-page listener that it failed (on the main thread, after the call returns),
 * and the sign-in listener is never called.
 */
public class a_2 {
    /** Code of a page that opened; the stand-in never gives it. */
    public static final int CODE_SUCCESS = 1000;
    /** Code of the stand-in: one-tap sign-in is not available. */
    public static final int CODE_NOT_AVAILABLE = -1;

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    /** The manager. */
    public static a_2 b() {
        return INSTANCE;
    }

    /** Sets the looks of the sign-in page; no page is opened, so they are not used. */
    public void g(v5.b_2 config) {
    }

    /** Sets the listener of sign-in page events; no page, so no event is sent. */
    public void f(u5.a_2 listener) {
    }

    /** Opens the sign-in page: fails, and says so to the open-page listener. */
    public void e(boolean autoFinish, final h_2 openListener, g_2 loginListener) {
        if (openListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                openListener.a(CODE_NOT_AVAILABLE, "one-tap sign-in is not available");
            }
        });
    }

    /** Shows or hides the page's loading state; there is no page. */
    public void i(boolean visible) {
    }

    /** Closes the sign-in page; there is none open. */
    public void a() {
    }
}
