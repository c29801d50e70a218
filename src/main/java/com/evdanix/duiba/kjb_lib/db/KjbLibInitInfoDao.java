package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the forum library's init record (one row) in its own preferences file.
 */
public class KjbLibInitInfoDao {
    private static final String FILE = "kjb_lib_init_info";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void save(Context context, KjbLibInitInfo info) {
        prefs(context).edit().putString("packageName", info.getPackageName())
                .putLong("initTime", info.getInitTime()).apply();
    }

    /** the init record, or null while the library has not been initialised */
    public static KjbLibInitInfo findFirst(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("packageName")) return null;
        return new KjbLibInitInfo(p.getString("packageName", ""), p.getLong("initTime", 0));
    }
}
