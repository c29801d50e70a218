package duia.living.sdk.core.helper.common;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import duia.living.sdk.record.play.manager.ParamsUIResetHelper;

/**
 * Sizes the player's containers after a turn of the screen (ParamsUIResetHelper: 16:10 under the
 * full width in portrait, the whole window in landscape) and tells whether the screen has soft keys.
 */
public class LivingScreenToggleHelper {

    /** Resizes each container for the current orientation and lays it out again. */
    public static void screenToggle(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null || view.getLayoutParams() == null) {
                continue;
            }
            if (view instanceof RelativeLayout) {
                ParamsUIResetHelper.paramsResetRelView((RelativeLayout) view);
            } else if (view instanceof ViewGroup) {
                ParamsUIResetHelper.paramsResetRelView((ViewGroup) view);
            }
            view.requestLayout();
        }
    }

    /** True when the real screen is larger than the app's window (a bar of soft keys takes room). */
    public static boolean hasSoftKeys(WindowManager wm) {
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(shown);
        return real.widthPixels - shown.widthPixels > 0 || real.heightPixels - shown.heightPixels > 0;
    }

    /** The real screen's width (which 0) or height (any other value), in pixels. */
    public static int getScreenWithOrHeight(WindowManager wm, int which) {
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        return which == 0 ? real.widthPixels : real.heightPixels;
    }
}
