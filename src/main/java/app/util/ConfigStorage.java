package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named store of small config texts, kept in SharedPreferences of that name.
 */
public class ConfigStorage {
    private final SharedPreferences prefs;

    private ConfigStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ConfigStorage open(Context context, String name) {
        return new ConfigStorage(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** The stored text, or null when there is none. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Removes everything in this store. */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
