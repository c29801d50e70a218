package duia.living.sdk.core.guide.util;

import android.content.Context;
import android.content.res.Configuration;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Screen facts for the live room's guides and windows. */
public class ScreenUtils {

    /** True while the screen is in portrait. */
    public static boolean isOrientation() {
        Context context = AppContextHolder.getContext();
        return context == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Height of the status bar in pixels (0 when the system gives none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** dp as pixels of this screen. */
    public static float dpToPx(float dp) {
        Context context = AppContextHolder.getContext();
        return context == null ? dp : dp * context.getResources().getDisplayMetrics().density;
    }
}
