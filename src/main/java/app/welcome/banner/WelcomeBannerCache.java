/*
 * Keeps at most one welcome banner as JSON in shared preferences under a single key. A read first
 * moves any banner left in the database into that key, then parses it and checks the time window.
 * Writing replaces the previous banner, and a null banner is ignored.
 */
package app.welcome.banner;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.util.SpUtils;

@NBSInstrumented
public class WelcomeBannerCache {
    private static final String KEY_WELCOME_BANNER_CACHE = "welcome_banner_cache";

    public static WelcomeBanner getCachedBanner(Context context) {
        // Runs before the preferences read, so a migrated banner is the one parsed below.
        clearExpired(context);
        String bannerJson = SpUtils.getString(context, KEY_WELCOME_BANNER_CACHE, "");
        if (TextUtils.isEmpty(bannerJson)) {
            return null;
        }
        try {
            WelcomeBanner welcomeBanner = NBSGsonInstrumentation.fromJson(new Gson(), bannerJson, WelcomeBanner.class);
            // Both bounds are inclusive. A banner with no times set has start 0 and end 0, so
            // hasNotEnded is false and null is returned.
            boolean hasStarted = welcomeBanner.getStartTime() <= System.currentTimeMillis();
            boolean hasNotEnded = welcomeBanner.getEndTime() >= System.currentTimeMillis();

            if (hasStarted && hasNotEnded) {
                return welcomeBanner;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // Moves a banner left in the old database into the preferences cache.
    private static void clearExpired(Context context) {
        try {
            // The banner is cached before deleteAll. If the lookup throws, nothing is deleted, and
            // the exception is printed instead of reaching getCachedBanner.
            WelcomeBanner selectBanner = (WelcomeBanner) WelcomeBannerDbHelper
                    .getDb(context).findFirst(Selector.from(WelcomeBanner.class));
            if (selectBanner != null) {
                cacheBanner(selectBanner, context);
                WelcomeBannerDbHelper.getDb(context).deleteAll(WelcomeBanner.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cacheBanner(WelcomeBanner welcomeBanner, Context context) {
        if (welcomeBanner == null) {
            return;
        }
        SpUtils.putString(context, KEY_WELCOME_BANNER_CACHE, NBSGsonInstrumentation.toJson(new Gson(), welcomeBanner));
    }
}
