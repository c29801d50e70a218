/*
 * Network checks under the names the library modules call, each delegating to NetworkUtils2. Three
 * of the methods run the same connected check.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

import app.util2.NetworkUtils2;

/**
 * Network state for the library modules: the same checks as NetworkUtils2.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils2.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils2.isConnected(context);
    }

    /**
     * Uses the NetworkUtils2 overload that takes no Context.
     */
    public static boolean hasNetwork() {
        return NetworkUtils2.isConnected();
    }

    /**
     * Checks Wi-Fi only, unlike the connectivity checks above.
     */
    public static boolean isWifi(Context context) {
        return NetworkUtils2.isWifiConnected(context);
    }
}
