/*
 * Static wrappers that pass the application from ApplicationHolder to NetworkUtils2. The three
 * connected checks make the same call, as do the two availability checks, so they differ only in
 * name; isWifi asks about a Wi-Fi connection.
 */
package app.helper;

import android.content.Context;

import app.util2.NetworkUtils2;
import app.util2.ApplicationHolder;

/**
 * Network checks without a Context: they ask about the application's connectivity.
 */
public class NetworkUtil {

    private static Context appContext() {
        return ApplicationHolder.getApplication();
    }

    public static boolean isConnected() {
        return NetworkUtils2.isConnected(appContext());
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils2.isConnected(appContext());
    }

    public static boolean hasNetworkConnection() {
        return NetworkUtils2.isConnected(appContext());
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable(appContext());
    }

    public static boolean isAvailable() {
        return NetworkUtils2.isNetworkAvailable(appContext());
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifi() {
        return NetworkUtils2.isWifiConnected(appContext());
    }
}
