/*
 * Adapts EventBus's Logger interface to Android's Log. Each call maps the java.util.logging level
 * to an Android priority and prints under the tag given at construction. A static check records
 * once whether android.util.Log can be loaded, and callers can read it before choosing this
 * logger.
 */
package app.logger;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public class AndroidLogger implements Logger {
    private final String tag;

    private static final boolean androidAvailable;

    static {
        boolean available;
        // Runs once at class load; Class.forName throws when the class is not on the classpath,
        // such as on a plain JVM.
        try {
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        androidAvailable = available;
    }


    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    public static boolean isAndroidLogAvailable() {
        return androidAvailable;
    }

    /**
     * Maps by numeric value: below 500 is VERBOSE, 500–799 DEBUG, 800–899 INFO, 900–999 WARN, and
     * 1000 or more ERROR. For example, CONFIG (700) gives DEBUG and FINER (400) gives VERBOSE.
     */
    private int toAndroidPriority(Level level) {
        int value = level.intValue();
        if (value < 800) { // below INFO
            if (value < 500) { // below FINE
                return Log.VERBOSE;
            } else {
                return Log.DEBUG;
            }
        } else {
            if (value < 900) { // below WARNING
                return Log.INFO;
            } else if (value < 1000) { // below  SEVERE
                return Log.WARN;
            } else {
                return Log.ERROR;
            }
        }
    }

    @Override
    public void log(Level level, String msg) {
        // Level.OFF has the value Integer.MAX_VALUE and would otherwise map to ERROR, so it is
        // dropped.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), tag, msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable throwable) {
        if (level != Level.OFF) {
            // The trace is added after a newline so the message and the trace go out in a single
            // println.
            msg = msg + '\n' + Log.getStackTraceString(throwable);
            Log.println(toAndroidPriority(level), tag, msg);
        }
    }
}
