/*
 * Prefixes an image path with the host for the environment reported by LiveSubscribeHelper.
 */
package app.util3;

import android.text.TextUtils;

public class ImageUrls {

    public static String buildImageUrl(String url) {
        StringBuilder tempUrl = new StringBuilder();
        String shareEnvironment = LiveSubscribeHelper.getEnvironment();
        // A null or empty environment falls back to the test host, and any name other than test or
        // rdtest uses the default host. The path is appended unchanged: rdtest with a/b.png gives
        // the rd host prefix followed directly by a/b.png.
        if (TextUtils.isEmpty(shareEnvironment))
            shareEnvironment = "test";
        switch (shareEnvironment) {
            case "test":
                tempUrl.append("http://tu.test.example/")
                        .append(url);
                break;
            case "rdtest":
                tempUrl.append("http://tu.rd.example/")
                        .append(url);
                break;
            default:
                tempUrl.append("http://tu.example/")
                        .append(url);
                break;
        }
        return tempUrl.toString();
    }
}
