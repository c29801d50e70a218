// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; global settings.
package com.gensee.common;

public class GenseeConfig {
    public static boolean isDocDataPng = true;
    private static String appName;

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppName() {
        return appName;
    }
}
