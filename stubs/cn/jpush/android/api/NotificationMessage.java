// Stand-in for the JPush SDK (not served on Maven Central): just enough for the app's calls; no push.
package cn.jpush.android.api;

/** A notification handed to a JPushMessageReceiver; the stand-in never delivers one. */
public class NotificationMessage {
}
