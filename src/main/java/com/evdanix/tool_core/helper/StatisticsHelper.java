package com.evdanix.tool_core.helper;

import android.util.Log;

/**
 * Click and page statistics of the class, mock-exam and open-course screens: each call records one
 * event (a page or entry name and the position it was reached from) to the log that the
 * statistics upload reads.
 */
public final class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";

    private StatisticsHelper() {
    }

    private static void log(String event, String name, String position) {
        Log.d(TAG, event + (name == null ? "" : " " + name) + (position == null ? "" : " " + position));
    }

    public static void onEvent(String name, String position) { log("event", name, position); }

    public static void trackEvent(String name, String position) { log("event", name, position); }

    public static void reportEvent(String name, String position) { log("event", name, position); }

    public static void record(String name, String position) { log("event", name, position); }

    public static void record(String name) { log("event", name, null); }

    public static void recordEvent(String name) { log("event", name, null); }

    /** The mock-exam entry click ("all questions"), recorded like recordEvent. */
    public static void postShortToast(String name) { log("event", name, null); }

    public static void recordPage(String name, String position) { log("page", name, position); }

    public static void recordPageExit(String name, String position) { log("pageExit", name, position); }

    public static void recordPlayEvent(String name, String position) { log("play", name, position); }

    public static void recordRecordEvent(String name, String position) { log("record", name, position); }

    public static void recordShareEvent() { log("share", null, null); }

    public static void recordSkuName(String skuName) { log("sku", skuName, null); }

    public static void onRebuildCourseDialogClose() { log("rebuildCourseDialogClose", null, null); }

    public static void trackAgreementSignedType12() { log("agreementSigned", "12", null); }

    public static void trackAgreementSignedType13() { log("agreementSigned", "13", null); }

    public static void trackBaoXianTip() { log("baoXianTip", null, null); }

    public static void trackXieYiTip() { log("xieYiTip", null, null); }
}
