package utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and dp conversion of the live-room dialogs (from the system's display metrics). */
public class ScreenUtils {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** dp to pixels, rounded. */
    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
