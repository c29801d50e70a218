package com.evdanix.video.utils;

import android.content.Context;

/**
 * Whether the device has a usable network, for the video pages.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return VideoUtils.isNetworkAvailable(context);
    }
}
