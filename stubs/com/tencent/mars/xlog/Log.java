// Stand-in for Tencent Mars xlog (not served on Maven Central): a working logger over android.util.Log.
// Log hands each line to the installed LogImp (android.util.Log until setLogImp is called).
package com.tencent.mars.xlog;

import java.util.IllegalFormatException;

public class Log {
    static final int LEVEL_VERBOSE = 0;
    static final int LEVEL_DEBUG = 1;
    static final int LEVEL_INFO = 2;
    static final int LEVEL_WARNING = 3;
    static final int LEVEL_ERROR = 4;

    /** Where the lines go. */
    public interface LogImp {
        /**
         * One method serves every level here, unlike the library's LogImp, which has a separate
         * method per level that also takes file, function, line and thread details.
         */
        void log(int level, String tag, String msg);

        void appenderClose();
    }

    private static final LogImp PLATFORM = new LogImp() {
        @Override
        public void log(int level, String tag, String msg) {
            toPlatform(level, tag, msg);
        }

        @Override
        public void appenderClose() {
        }
    };

    private static volatile LogImp logImp = PLATFORM;

    public static void setLogImp(LogImp imp) {
        // A null argument puts back the android.util.Log output, unlike the library, where a null
        // LogImp makes every logging call do nothing.
        logImp = imp != null ? imp : PLATFORM;
    }

    public static void appenderClose() {
        logImp.appenderClose();
    }

    public static void v(String tag, String msg) {
        logImp.log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        logImp.log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        logImp.log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        logImp.log(LEVEL_WARNING, tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        logImp.log(LEVEL_WARNING, tag, format(format, args));
    }

    public static void e(String tag, String msg) {
        logImp.log(LEVEL_ERROR, tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        logImp.log(LEVEL_ERROR, tag, format(format, args));
    }

    /** Logs the formatted message followed by the stack trace of tr, at error level. */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = format(format, args);
        logImp.log(LEVEL_ERROR, tag, (msg == null ? "" : msg) + "  " + android.util.Log.getStackTraceString(tr));
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        // A bad format logs the raw format string instead, unlike the library, which calls
        // String.format without a guard, so there the IllegalFormatException reaches the caller.
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    static void toPlatform(int level, String tag, String msg) {
        String t = tag != null ? tag : "null";
        String m = msg != null ? msg : "null";
        switch (level) {
            case LEVEL_VERBOSE:
                android.util.Log.v(t, m);
                break;
            case LEVEL_DEBUG:
                android.util.Log.d(t, m);
                break;
            case LEVEL_INFO:
                android.util.Log.i(t, m);
                break;
            case LEVEL_WARNING:
                android.util.Log.w(t, m);
                break;
            default:
                android.util.Log.e(t, m);
                break;
        }
    }
}
