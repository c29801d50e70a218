/*
 * Reads and writes single values in SharedPreferences opened through the application context in
 * private mode. Every call opens the preferences afresh, and each write commits one edit with
 * apply. The applied value is visible to reads at once, while the disk write finishes in the
 * background. Overloads without a file name use "<package>_preferences", the same file
 * PreferenceManager's default preferences use; overloads with a file name use that file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared-preferences reads and writes: with a file name, in that file; without one, in the app's
 * default preferences file.
 */
public class SpUtils {

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // For example, the package "a.b" gives the file "a.b_preferences".
        return prefs(context, context.getPackageName() + "_preferences");
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // Private mode keeps the file readable only by this app.
        return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // The default is returned only when the key is missing; a key stored under another type
        // makes the getter throw ClassCastException.
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int getInt(Context context, String fileName, String key, int defValue) {
        return prefs(context, fileName).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static long getLong(Context context, String fileName, String key, long defValue) {
        return prefs(context, fileName).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // Because apply is asynchronous, a later read in the same process sees the value, but it
        // may not be on disk yet if the process dies right away.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * Stores a boolean, int, long, float or (otherwise) the value's text.
     */
    public static void putValue(Context context, String key, Object value) {
        // One editor carries the single write, applied once at the end.
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its text, e.g. a Double 1.5 becomes "1.5" and must be
            // read back with getString; a null value writes null, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
