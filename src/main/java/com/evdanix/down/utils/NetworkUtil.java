package com.evdanix.down.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Small helpers of the download module: the network now (getNetworkType: 1 wifi, 0 mobile data, -1
 * none), the app's version name, and getDaysSince, the whole days from a time in milliseconds (given
 * as text, as the preferences keep it) to now.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static int getDaysSince(String millis) {
        long since = Long.parseLong(millis.trim());
        return (int) ((System.currentTimeMillis() - since) / (24L * 60 * 60 * 1000));
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static boolean isNetworkAvailable() {
        return getNetworkType() != -1;
    }

    public static boolean isWifi() {
        return getNetworkType() == 1;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /** The subject's name, as the host names it (for the statistics of the download screens). */
    public static String getSkuName(int skuId) {
        return TormeVelFrameHelper.getInstance().getSkuNameById(skuId);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
