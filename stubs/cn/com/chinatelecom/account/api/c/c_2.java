// Stand-in for the China Telecom account (one-tap sign-in) SDK (not served on Maven Central): just enough for
// the calls of its pieces that the tree holds (cn.com.chinatelecom.account.a).
package cn.com.chinatelecom.account.api.c;

import android.content.Context;

/** The SDK's saved settings, kept in the app's SharedPreferences. */
public class c_2 {
    private static final String PREFS = "cn.com.chinatelecom.account.sdk";

    public static void a(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int b(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
