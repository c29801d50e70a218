package common;

import android.util.Log;

/**
 * Log lines of the helpers, written to the Android log.
 */
public class LogHelper {

    private static final String TAG = "DUIA";

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
