package duia.duiaapp.core.log;

import android.util.Log;

/**
 * Log lines of the core module, written to the Android log under the caller's tag.
 */
public class Logger2 {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
