/*
 * Static, stateless helpers. The context-dependent ones call methods on
 * AppContextHolder.getContext() directly, so they need that holder to have a context first. The
 * alias names (hasItems, hasText, dpToPx) only delegate, so behaviour changes belong in the
 * methods they call.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.Collection;
import java.util.Map;

/**
 * Small helpers of the class screens: empty checks of lists and texts, colours, sizes in pixels,
 * two-digit hex alpha values, the network state and rounded shapes.
 */
public class ListUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text);
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getContext(), colorRes);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds positive values to nearest. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px. Negative dp values round toward zero after the
        // shift: -1dp at density 2 gives -1.5, which becomes -1.
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** Text size for setTextSize (scaled pixels): the size itself. */
    public static float convertSize(float size) {
        return size;
    }

    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Two-digit upper-case hex of 0..255 (for alpha in colour strings). */
    public static String toHex(int value) {
        // Values are clamped first: 300 gives FF, -5 gives 00, and 10 gives "A", which is padded
        // to 0A.
        int v = Math.max(0, Math.min(255, value));
        String hex = Integer.toHexString(v).toUpperCase();
        return hex.length() == 1 ? "0" + hex : hex;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked; isConnected reports a link, not that a server is
        // reachable.
        return info != null && info.isConnected();
    }

    /** Rounded rectangle: corner radius and stroke width in dp, stroke and fill colour resources. */
    public static GradientDrawable createShapeDrawable(float radiusDp, float strokeWidthDp,
                                                       @ColorRes int strokeColorRes, @ColorRes int fillColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Radius and stroke width go through dp2px. The fill colour is always set, while the
        // stroke and its colour resource are used only for positive widths.
        drawable.setCornerRadius(dp2px(radiusDp));
        drawable.setColor(getColor(fillColorRes));
        if (strokeWidthDp > 0) {
            drawable.setStroke(dp2px(strokeWidthDp), getColor(strokeColorRes));
        }
        return drawable;
    }
}
