package com.evdanix.cet.util;

/**
 * The app's third-party ids, looked up by their numbered key ("6" = the WeChat app id). This build
 * has no ids: each is the placeholder that the rest of the app uses too.
 */
public class AppConfig {

    public static String getValue(String key) {
        if ("6".equals(key)) {
            return "YOUR_WX_APP_ID";
        }
        return "";
    }

    public static String getAppId(String key) {
        return getValue(key);
    }
}
