/*
 * Sends debug and error lines to Android's logcat; the one-argument log uses a fixed tag, while
 * the two-argument form goes through the shared Logger.
 */
package com.evdanix.living_sdk.core.util;

import android.util.Log;

/** Log of the old live SDK: AppLog.log(msg), AppLog.log(tag, msg), or AppLog.logger.log/e(tag, msg). */
public class AppLog {

    private static final String TAG = "DUIA_LIVING";

    public static final Logger logger = new Logger();

    public static void log(String msg) {
        // String.valueOf writes a null message as the word null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        logger.log(tag, msg);
    }

    public static class Logger {
        public void log(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
