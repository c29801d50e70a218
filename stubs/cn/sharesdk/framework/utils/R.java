// Stand-in for ShareSDK (not served on Maven Central): just enough for the app's calls; no platform can
// share or sign in: the listener is told of a failure or a cancel.
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

/** File helpers of the SDK (not a generated resource class). */
public class R {
    /** The app's cache folder (with the given sub-folder, if any), created if missing, ending in "/". */
    public static String getCachePath(Context context, String category) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (category != null && category.length() > 0) {
            dir = new File(dir, category);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
