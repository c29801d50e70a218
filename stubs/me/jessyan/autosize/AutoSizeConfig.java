// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served on Maven Central): just the members the
// app calls; rescales the DisplayMetrics density so the design width/height in dp fills the screen.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/** Design size (from the manifest meta-data design_width_in_dp/design_height_in_dp) and on/off state. */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;
    private Application mApplication;
    /**
     * In this stub, meta-data without a design size leaves 360 by 640 dp, while the library
     * requires the design size to be declared.
     */
    private int mDesignWidthInDp = 360;
    private int mDesignHeightInDp = 640;
    private boolean mBaseOnWidth = true;
    private boolean mStop;
    private float mInitDensity = -1;
    private int mInitDensityDpi;
    private float mInitScaledDensity;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) sInstance = new AutoSizeConfig();
            }
        }
        return sInstance;
    }

    private AutoSizeConfig() {
    }

    /**
     * This stub only reads the design size and system density; the library's init also registers
     * activity lifecycle callbacks that adapt each activity as it is created, which nothing does
     * here.
     */
    public AutoSizeConfig init(Application application) {
        mApplication = application;
        readMeta(application);
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        mInitDensity = dm.density;
        mInitDensityDpi = dm.densityDpi;
        mInitScaledDensity = dm.scaledDensity;
        return this;
    }

    private void readMeta(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            if (md != null) {
                if (md.containsKey("design_width_in_dp")) mDesignWidthInDp = (int) md.get("design_width_in_dp");
                if (md.containsKey("design_height_in_dp")) mDesignHeightInDp = (int) md.get("design_height_in_dp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the library, which starts itself through its content provider, this stub has nothing
     * call init at startup, so the first conversion does; the cast assumes the application context
     * is an Application.
     */
    void ensureInit(Context context) {
        if (mInitDensity < 0 && context != null) init((Application) context.getApplicationContext());
    }

    /** Stops adapting (and undoes it on the given activity). */
    public void stop(Activity activity) {
        mStop = true;
        AutoSize.cancelAdapt(activity);
    }

    public void restart() {
        mStop = false;
    }

    public boolean isStop() {
        return mStop;
    }

    public Application getApplication() { return mApplication; }
    public int getDesignWidthInDp() { return mDesignWidthInDp; }
    public AutoSizeConfig setDesignWidthInDp(int w) { mDesignWidthInDp = w; return this; }
    public int getDesignHeightInDp() { return mDesignHeightInDp; }
    public AutoSizeConfig setDesignHeightInDp(int h) { mDesignHeightInDp = h; return this; }
    public boolean isBaseOnWidth() { return mBaseOnWidth; }
    public AutoSizeConfig setBaseOnWidth(boolean b) { mBaseOnWidth = b; return this; }
    public float getInitDensity() { return mInitDensity; }
    public int getInitDensityDpi() { return mInitDensityDpi; }
    public float getInitScaledDensity() { return mInitScaledDensity; }
}
