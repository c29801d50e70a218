/*
 * Wraps one private SharedPreferences file, opened by name when the object is built. Each write
 * makes its own editor and ends with apply(), so the value can be read back at once while the disk
 * write is queued in the background.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the live-room screens (e.g. "living_sp"): typed reads with
 * defaults, and writes that apply at once.
 */
public class SpHelper {
    private final SharedPreferences preferences;

    public SpHelper(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores a boolean, int, long, float or String value (anything else as its text). */
    public void put(String key, Object value) {
        // One editor per call, so each put stands alone and is applied on its own.
        SharedPreferences.Editor editor = preferences.edit();
        // The instanceof chain picks the typed setter. The value must later be read with the
        // getter of the same type: an Integer 3 comes back only through getInt.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double or any other type is stored as its text, for example 2.5 as "2.5", and
            // comes back only through getString. A null value goes to putString as null, which the
            // editor treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * The default is returned only when the key is absent, not when it holds an empty string.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
