// Stand-in for the China Telecom account (one-tap sign-in) SDK (not served on Maven Central): just enough for
// the calls of its pieces that the tree holds (cn.com.chinatelecom.account.a).
package cn.com.chinatelecom.account.api;

import android.content.Context;

/**
 * The SDK's native encryption of its logs. The native part is not here: every call throws
 * UnsupportedOperationException, which the callers catch (nothing is then stored or sent sealed).
 */
public class Helper {
    /** Seals a log batch for upload. */
    public static String guulam(Context context, String data) {
        throw unavailable();
    }

    /** Seals a log batch for storage. */
    public static String eneulret(String data) {
        throw unavailable();
    }

    /** Opens a stored log batch. */
    public static byte[] dneulret(byte[] data) {
        throw unavailable();
    }

    private static UnsupportedOperationException unavailable() {
        return new UnsupportedOperationException("China Telecom SDK encryption is not available");
    }
}
