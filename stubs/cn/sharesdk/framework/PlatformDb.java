// Stand-in for ShareSDK (not served on Maven Central): just enough for the app's calls; no platform can
// share or sign in: the listener is told of a failure or a cancel.
package cn.sharesdk.framework;

/** What a platform keeps of its signed-in user. Nobody signs in here, so every value is null. */
public class PlatformDb {
    public String get(String key) {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
