// Stand-in for ShareSDK (not served on Maven Central): just enough for the app's calls; no platform can
// share or sign in: the listener is told of a failure or a cancel.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The Wechat platform; see {@link Platform} for what the stand-in does. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
