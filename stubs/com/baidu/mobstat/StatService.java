// Stand-in for the Baidu Mobile Statistics SDK (not served on Maven Central): just enough for the app's
// calls; records and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void autoTrace(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void setCrashExtraInfo(String extraInfo) {
    }

    public static void recordException(Context context, Throwable throwable) {
    }
}
