package app.util;

import android.text.TextUtils;

import app.util2.ApplicationHolder;

/**
 * Helpers of the online configuration and update check: the app's cache folder and version
 * comparison.
 */
public class OnlineUtils {

    /** The application's cache folder. */
    public static String getCacheDirPath() {
        return ApplicationHolder.getApplication().getCacheDir().getAbsolutePath();
    }

    /**
     * True when the version offered (e.g. "6.5.10") is newer than the installed one ("6.5.9"),
     * compared part by part as numbers; a missing part counts as 0, a non-numeric part as 0.
     */
    public static boolean isNewerVersion(String offered, String installed) {
        if (TextUtils.isEmpty(offered)) {
            return false;
        }
        if (TextUtils.isEmpty(installed)) {
            return true;
        }
        String[] a = offered.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
