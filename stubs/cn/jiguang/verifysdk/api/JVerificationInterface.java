// Stand-in for the JVerification one-tap sign-in SDK (not served on Maven Central): just enough for the
// app's calls. One-tap sign-in is available only where the run names the phone's own number, as a SIM
// holds it (system property app.simPhone); then loginAuth issues a token for that number.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.verifysdk.VerifyTokenService;

/**
 * One-tap sign-in through the carrier. Without a SIM number (app.simPhone) it is not available: the
 * check says no and loginAuth reports a failure. With one, the check says yes and loginAuth answers
 * as when the person confirms the number: code 6000 with a token that the vendor's token service
 * (VerifyTokenService) exchanges for that number. No sign-in page is opened; the listener is told
 * on the main thread, after loginAuth returns.
 */
public class JVerificationInterface {
    /** Result code of the stand-in: one-tap sign-in is not available. */
    public static final int CODE_NOT_AVAILABLE = -1;
    /** Result code of loginAuth when a token was issued. */
    public static final int CODE_LOGIN_SUCCESS = 6000;

    /** The number the phone's SIM holds, as the run names it; null when it names none. */
    private static String simPhone() {
        String phone = System.getProperty("app.simPhone");
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    /** Whether this device and network can do one-tap sign-in: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return simPhone() != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        final String phone = simPhone();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (phone == null) {
                    listener.onResult(CODE_NOT_AVAILABLE, "one-tap sign-in is not available", null);
                } else {
                    listener.onResult(CODE_LOGIN_SUCCESS, VerifyTokenService.issue(phone), "CM");
                }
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
