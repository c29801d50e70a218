package poster;

import android.content.Context;

import com.evdanix.posters.net.PosterHelper;

/**
 * Start-up of the ad poster module: keeps the application context and builds the poster
 * network client, so the first poster request (splash, banners, notices) needs no setup.
 */
public final class AdPosterManager {
    private static Context appContext;

    private AdPosterManager() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        PosterHelper.Companion.manualInitial();
    }

    public static Context getContext() {
        return appContext;
    }
}
