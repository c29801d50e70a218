package route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;

/**
 * Looks at the intent that opened the start screen: whether it came from the launcher icon or
 * from outside it (a link, a push, another app), and whether it carries a link that is not a
 * plain start. Links of the app's own scheme ("packageName://route", as SchemeHelper builds them)
 * are handed on to the screen that handles the route; links of any other scheme are dropped.
 */
public final class IntentRouteChecker {

    public static final IntentRouteChecker INSTANCE = new IntentRouteChecker();

    private static final String TAG = "IntentRouteChecker";

    private IntentRouteChecker() {
    }

    /** False only for the launcher icon's intent (MAIN with the LAUNCHER category). */
    public boolean isExternalLaunch(Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean fromLauncher = Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
        return !fromLauncher;
    }

    /** A link whose scheme is neither the app's own nor http(s): nothing here opens it, the start stops. */
    public boolean interceptsLaunch(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        boolean known = scheme.equals(ownScheme()) || "http".equals(scheme) || "https".equals(scheme);
        if (!known) {
            Log.d(TAG, "launch dropped: " + uri);
        }
        return !known;
    }

    /** A link of the app's own scheme: it is opened as its route (if a screen takes it) and the start stops. */
    public boolean redirectsLaunch(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !ownScheme().equals(uri.getScheme())) {
            return false;
        }
        Context context = AppContextHolder.getContext();
        Intent route = new Intent(Intent.ACTION_VIEW, uri);
        route.setPackage(context.getPackageName());
        route.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.getExtras() != null) {
            route.putExtras(intent.getExtras());
        }
        android.content.ComponentName target = route.resolveActivity(context.getPackageManager());
        // No screen takes the route, or only the start screen itself: the start goes on.
        if (target == null || (intent.getComponent() != null
                && target.getClassName().equals(intent.getComponent().getClassName()))) {
            return false;
        }
        Log.d(TAG, "launch redirected: " + uri);
        context.startActivity(route);
        return true;
    }

    private static String ownScheme() {
        return AppContextHolder.getContext().getPackageName();
    }
}
