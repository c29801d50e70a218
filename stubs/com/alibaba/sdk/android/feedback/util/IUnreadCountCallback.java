// Stand-in for the Alibaba Cloud feedback SDK (not served on Maven Central): just enough for the app's calls;
// no feedback service.
package com.alibaba.sdk.android.feedback.util;

/** Answer to an unread-count request. */
public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int code, String message);
}
