// Stand-in for the Alibaba Cloud feedback SDK (not served on Maven Central): just enough for the app's calls;
// no feedback service.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

/** Feedback SDK entry point. There is no feedback service: init does nothing, the screen is not opened. */
public class FeedbackAPI {
    /** Error code given to callbacks: the feedback service is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
    }

    /** The feedback screen is not available, so nothing is opened. */
    public static void openFeedbackActivity() {
    }

    /** No service to ask: the callback gets an error. */
    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_AVAILABLE, "feedback service not available");
        }
    }
}
