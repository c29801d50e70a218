// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served on Maven Central): just the members the
// app calls; rescales the DisplayMetrics density so the design width/height in dp fills the screen.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        c.ensureInit(activity);
        if (c.isBaseOnWidth()) autoConvertDensityBaseOnWidth(activity, c.getDesignWidthInDp());
        else autoConvertDensityBaseOnHeight(activity, c.getDesignHeightInDp());
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        c.ensureInit(activity);
        float size = customAdapt.getSizeInDp();
        if (size <= 0) size = customAdapt.isBaseOnWidth() ? c.getDesignWidthInDp() : c.getDesignHeightInDp();
        autoConvertDensity(activity, size, customAdapt.isBaseOnWidth());
    }

    public static void autoConvertDensityBaseOnWidth(Activity activity, float designWidthInDp) {
        autoConvertDensity(activity, designWidthInDp, true);
    }

    public static void autoConvertDensityBaseOnHeight(Activity activity, float designHeightInDp) {
        autoConvertDensity(activity, designHeightInDp, false);
    }

    /** Sets the density so that sizeInDp spans the screen's width (or height). */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        // Width mode always uses the shorter screen side and height mode the longer, whatever the
        // orientation; the library reads the current screen size. Example: 1080 by 1920 px with
        // 360 dp gives density 3.0 and dpi 480.
        if (activity == null || sizeInDp <= 0) return;
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        c.ensureInit(activity);
        if (c.isStop()) return;
        DisplayMetrics sys = Resources.getSystem().getDisplayMetrics();
        int screen = isBaseOnWidth ? Math.min(sys.widthPixels, sys.heightPixels) : Math.max(sys.widthPixels, sys.heightPixels);
        float density = screen / sizeInDp;
        float scaled = density * (c.getInitScaledDensity() / c.getInitDensity());
        int dpi = (int) (density * 160);
        apply(activity.getResources().getDisplayMetrics(), density, dpi, scaled);
        if (activity.getApplication() != null) {
            apply(activity.getApplication().getResources().getDisplayMetrics(), density, dpi, scaled);
        }
    }

    /** Puts the system density back. */
    public static void cancelAdapt(Activity activity) {
        if (activity == null) return;
        AutoSizeConfig c = AutoSizeConfig.getInstance();
        DisplayMetrics sys = Resources.getSystem().getDisplayMetrics();
        float density = c.getInitDensity() > 0 ? c.getInitDensity() : sys.density;
        int dpi = c.getInitDensity() > 0 ? c.getInitDensityDpi() : sys.densityDpi;
        float scaled = c.getInitDensity() > 0 ? c.getInitScaledDensity() : sys.scaledDensity;
        apply(activity.getResources().getDisplayMetrics(), density, dpi, scaled);
        if (activity.getApplication() != null) {
            apply(activity.getApplication().getResources().getDisplayMetrics(), density, dpi, scaled);
        }
    }

    private static void apply(DisplayMetrics dm, float density, int dpi, float scaled) {
        dm.density = density;
        dm.densityDpi = dpi;
        dm.scaledDensity = scaled;
    }
}
