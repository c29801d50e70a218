// Stand-in for ShareSDK (not served on Maven Central): just enough for the app's calls; no platform can
// share or sign in: the listener is told of a failure or a cancel.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a platform action (sign-in, user info, share) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
