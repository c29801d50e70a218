// Stand-in for the China Telecom account (one-tap sign-in) SDK (not served on Maven Central): just enough for
// the calls of its pieces that the tree holds (cn.com.chinatelecom.account.a).
package cn.com.chinatelecom.account.a;

import android.content.Context;

/** Keeps the pending log batch, as text, in the app's SharedPreferences. */
public class b_2 {
    private static final String PREFS = "cn.com.chinatelecom.account.sdk";
    private static final String KEY = "pending_logs";

    public static void a(Context context, String data) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, data).apply();
    }

    public static String a(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
