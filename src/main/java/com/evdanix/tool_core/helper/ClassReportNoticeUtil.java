package com.evdanix.tool_core.helper;

import android.content.Context;

/**
 * Versions of the city and map JSON files the app has downloaded (kept in preferences), so that a
 * file is fetched again only when the server offers a newer one.
 */
public class ClassReportNoticeUtil {

    private static final String SP_NAME = "tool_core_json_versions";
    private static final String KEY_CITY = "app_city_json_version";
    private static final String KEY_MAP = "app_map_json_version";

    public static void setAppJson(Context context, int version) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_CITY, version).apply();
    }

    public static int getAppJson(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_CITY, 0);
    }

    public static void setAppMapJson(Context context, int version) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_MAP, version).apply();
    }

    public static int getAppMapJson(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_MAP, 0);
    }
}
