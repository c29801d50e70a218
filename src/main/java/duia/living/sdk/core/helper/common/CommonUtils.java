package duia.living.sdk.core.helper.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Small helpers of the live SDK: sizes, colours, a rounded background, the network and the device id. */
public class CommonUtils {

    private static Context ctx() {
        return AppContextHolder.getContext();
    }

    public static int dip2px(float dp) {
        return (int) (dp * ctx().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / ctx().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ctx(), colorRes);
    }

    /** A rectangle with the given corner radius (dp), border width (px) and colours (resources). */
    public static GradientDrawable setDrawable(int radiusDp, int strokeWidth, int strokeColorRes, int solidColorRes) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dip2px(radiusDp));
        d.setColor(getColor(solidColorRes));
        if (strokeWidth > 0) d.setStroke(strokeWidth, getColor(strokeColorRes));
        return d;
    }

    public static boolean hasNetWorkConection() {
        return LivingUtils.hasNetWorkConection(ctx());
    }

    /** The device's id (the Android id). */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUniqueID() {
        return getUniqueID(ctx());
    }
}
