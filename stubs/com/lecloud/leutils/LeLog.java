// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; logging to android.util.Log.
package com.lecloud.leutils;

import android.util.Log;

public class LeLog {
    public static void ePrint(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void ePrint(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
