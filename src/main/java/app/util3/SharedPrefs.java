/*
 * Reads and writes booleans and ints in one private SharedPreferences file named SHARE_FILE_NAME,
 * opened lazily and kept in a static field. The overloads without a Context pass the Application
 * from AppContext.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    /**
     * Opened from whichever Context reaches a null check first. Once it is set, later Context
     * arguments are ignored.
     */
    private static SharedPreferences prefs;

    public static boolean getBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SHARE_FILE_NAME", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean value) {
        return getBoolean(AppContext.getApplication(), key, value);
    }

    public static int getInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SHARE_FILE_NAME", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, value);
    }

    public static int getInt(String key, int value) {
        return getInt(AppContext.getApplication(), key, value);
    }

    public static void putBoolean3(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SHARE_FILE_NAME", Context.MODE_PRIVATE);
        }
        // commit() writes synchronously on the calling thread, and its success result is
        // discarded. putInt3 behaves the same way.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putBoolean2(String key, boolean value) {
        putBoolean3(AppContext.getApplication(), key, value);
    }

    public static void putInt3(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SHARE_FILE_NAME", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static void putInt2(String key, int value) {
        putInt3(AppContext.getApplication(), key, value);
    }
}
