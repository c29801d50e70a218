/*
 * Asks the system ConnectivityManager about the active network to tell whether any connection,
 * Wi-Fi or mobile data is available. Each check returns false when the service is missing or there
 * is no active network. The three int constants are network-state codes for status reporting and
 * are not read by these methods.
 */
package com.bokecc.sskt.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /** Network states that NetStatusReceive reports (NetStatusData.type). */
    public static final int WIFI_CONNECTED = 1;
    public static final int NET_CONNECTED = 2;
    public static final int NET_DISCONNECT = 3;

    private NetUtil(){}

    /**
     * 判断网络状态.
     *
     * @return true-网络正常.
     */
    public static boolean isNetworkAvailable(Context context){
        boolean result = false;
         ConnectivityManager CM = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and that case is treated as no network.
        if (CM != null) {
            NetworkInfo info = CM.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否是Wifi.
     * @return true-Wifi；false-3G等.
     */
    public static boolean isWifiAvailable(Context context){
        boolean result = false;
        ConnectivityManager CM = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (CM != null) {
            NetworkInfo info = CM.getActiveNetworkInfo();
            // Only the active network's type is tested, so a Wi-Fi link that is not the active
            // network gives false.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI
                    && info.isAvailable()){
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否是Mobile.
     * @return true-Mobile；false-Wifi.
     */
    public static boolean isMobileAvailable(Context context){
        ConnectivityManager CM = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (CM != null) {
            NetworkInfo info = CM.getActiveNetworkInfo();
            // False also covers having no active network at all, not only being on Wi-Fi.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                    && info.isAvailable()){
                result = true;
            }
        }
        return result;
    }
}
