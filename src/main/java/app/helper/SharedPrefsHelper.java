/*
 * Every reader and writer opens the same private file through prefs(), which takes the application
 * context so a passed-in activity is not held. Readers return defValue when the key is absent.
 * putBoolean and putBooleanAsync do the same thing.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags and small values, kept in the "cet-setting" preferences. The *Sync writers
 * commit at once (their result says whether it was written); the *Async writers and the plain
 * writers apply in the background.
 */
public class SharedPrefsHelper {
    private static final String FILE_NAME = "cet-setting";

    private static SharedPreferences prefs(Context context) {
        // Android caches preferences per file name, so calling this on each access returns the
        // same object and does not reread the file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // A key stored under another type throws ClassCastException instead of returning the
        // default.
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a read right after already
        // sees the value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean putBooleanSync(Context context, String key, boolean value) {
        // commit blocks the calling thread until the disk write ends and returns false if it
        // fails.
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putBooleanAsync(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean putStringSync(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static void putStringAsync(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putIntAsync(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean putLongSync(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }
}
