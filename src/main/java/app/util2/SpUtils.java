/*
 * Reads and writes single values in SharedPreferences. Each overload without a file name fills in
 * the module's default file and calls its file-named twin, which opens the file through prefs and
 * reads or writes one key. Writes go through apply, so the next read in this process sees a new
 * value at once while the disk write finishes in the background. A key must be read back with the
 * getter of the type it was stored as, because SharedPreferences throws ClassCastException when
 * the types differ.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The video module's small values in SharedPreferences (its own file, or one the caller names).
 */
public class SpUtils {
    /**
     * The file used by every overload that takes no fileName, including putValue and getBooleanSp.
     */
    private static final String DEFAULT_FILE = "video_sp";

    /**
     * Goes through the application context so that a passed Activity is not what the file is
     * opened from. MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, DEFAULT_FILE, key, defValue);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, DEFAULT_FILE, key, defValue);
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(context, DEFAULT_FILE, key, defValue);
    }

    public static int getInt(Context context, String fileName, String key, int defValue) {
        return prefs(context, fileName).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, DEFAULT_FILE, key, defValue);
    }

    public static long getLong(Context context, String fileName, String key, long defValue) {
        return prefs(context, fileName).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, DEFAULT_FILE, key, value);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        putString(context, DEFAULT_FILE, key, value);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, DEFAULT_FILE, key, value);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, DEFAULT_FILE, key, value);
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }

    /** Stores a Boolean, Integer, Long, Float or String by its type; anything else as its text. */
    public static void putValue(Context context, String key, Object value) {
        // Always writes to the default file, since this method has no fileName variant.
        SharedPreferences.Editor editor = prefs(context, DEFAULT_FILE).edit();
        // The boxed types are checked in this order. A Short, Byte or Double matches none of them
        // and falls through to the text branch.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is written as a null String, which removes the key. Any other value is
            // stored as its text, so 1.5 as a Double becomes "1.5" and must be read back with
            // getString.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads from the default file, exactly as getBoolean does.
     */
    public static boolean getBooleanSp(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }
}
