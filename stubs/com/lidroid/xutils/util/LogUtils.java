// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): LogUtils, logging through
// android.util.Log with a tag made from the calling class, method and line.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowE = true;

    private LogUtils() {
    }

    private static String generateTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : trace) {
            String cls = e.getClassName();
            if (!cls.equals(LogUtils.class.getName()) && !cls.startsWith("java.lang.Thread")
                    && !cls.startsWith("dalvik.") && !cls.startsWith("java.lang.reflect")) {
                String simple = cls.substring(cls.lastIndexOf('.') + 1);
                return simple + "." + e.getMethodName() + "(L:" + e.getLineNumber() + ")";
            }
        }
        return "LogUtils";
    }

    public static void e(String content) {
        if (!allowE) return;
        Log.e(generateTag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        if (!allowE) return;
        Log.e(generateTag(), String.valueOf(content), tr);
    }
}
