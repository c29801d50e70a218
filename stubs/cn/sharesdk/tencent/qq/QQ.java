// Stand-in for ShareSDK (not served on Maven Central): just enough for the app's calls; no platform can
// share or sign in: the listener is told of a failure or a cancel.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ platform; see {@link Platform} for what the stand-in does. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
