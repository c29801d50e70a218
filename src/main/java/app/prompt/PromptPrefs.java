/*
 * Reads and writes boolean flags in one private SharedPreferences file, opened from the first
 * Context passed to either method and then cached in a static field for every later call.
 */
package app.prompt;

import android.content.Context;
import android.content.SharedPreferences;

public class PromptPrefs {
    private static SharedPreferences prefs;
    private static String prefName = "duia_prompt_view";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean4(Context context, String key, boolean values) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // commit writes synchronously, and its success result is ignored.
        prefs.edit().putBoolean(key, values).commit();
    }

}
