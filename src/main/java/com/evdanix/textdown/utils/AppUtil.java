package com.evdanix.textdown.utils;

import android.net.Uri;

/**
 * URL helpers of the courseware downloads.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /** The scheme, host and port of a download URL with a closing slash, as Retrofit wants its base URL. */
    public static String getBasUrl(String url) {
        Uri uri = Uri.parse(url);
        StringBuilder base = new StringBuilder();
        base.append(uri.getScheme() == null ? "http" : uri.getScheme()).append("://").append(uri.getHost());
        if (uri.getPort() != -1) {
            base.append(':').append(uri.getPort());
        }
        return base.append('/').toString();
    }
}
