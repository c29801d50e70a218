package com.evdanix.zhibo.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads values the live lists keep in the app's default shared preferences (e.g. the local copy of a
 * lesson's picture, by its url).
 */
public class PrefUtils {

    public static String getString(Context context, String key, String defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(key, defValue);
    }
}
