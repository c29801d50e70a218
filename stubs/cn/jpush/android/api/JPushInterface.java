// Stand-in for the JPush SDK (not served on Maven Central): just enough for the app's calls; no push.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** Entry point of the push SDK. Nothing is registered, so no push ever arrives; every call does nothing. */
public class JPushInterface {
    /** Intent extra that carries the custom JSON of a notification. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Broadcast action sent when a notification arrives. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Broadcast action sent when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    /** No push service: the callback is not called, as no result ever comes back. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }
}
