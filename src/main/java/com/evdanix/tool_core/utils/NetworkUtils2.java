package com.evdanix.tool_core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * State of the device's network (through ConnectivityManager): connected at all, by Wi-Fi or by
 * mobile data.
 */
public class NetworkUtils2 {

    private static NetworkInfo activeInfo(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isConnected(null);
    }

    public static boolean isNetworkConnected() {
        return isConnected(null);
    }

    public static boolean isNetworkAvailable() {
        return isConnected(null);
    }

    public static boolean hasNetwork() {
        return isConnected(null);
    }

    public static boolean isNoNetwork() {
        return !isConnected(null);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(null);
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobile(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isMobileData(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobileConnected(context);
    }
}
