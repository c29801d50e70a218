package duia.living.sdk.core.helper.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log of the live SDK: {@code e(message, tag, toFile, where)} writes one line to logcat under the
 * given tag (or "DuiaLiving"), with the place it came from.
 */
public class LoggerHelper {

    private static final String TAG = "DuiaLiving";

    public static void e(String msg) {
        e(msg, "", false, "");
    }

    public static void e(String msg, String tag) {
        e(msg, tag, false, "");
    }

    public static void e(String msg, String tag, boolean toFile) {
        e(msg, tag, toFile, "");
    }

    public static void e(String msg, String tag, boolean toFile, String where) {
        Log.e(TextUtils.isEmpty(tag) ? TAG : tag, TextUtils.isEmpty(where) ? String.valueOf(msg) : where + " " + msg);
    }
}
