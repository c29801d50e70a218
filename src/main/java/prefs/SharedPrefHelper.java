/*
 * Wraps one private preferences file, opened once in the constructor. Reads are synchronous;
 * writes are queued.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file (e.g. the chapter guide's shown-once flag).
 */
public class SharedPrefHelper {
    private final SharedPreferences prefs;

    public SharedPrefHelper(Context context, String name) {
        // The application context is used so that holding this helper does not keep an activity
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() returns at once and writes to disk in the background.
        prefs.edit().putBoolean(key, value).apply();
    }
}
