package com.evdanix.tool_core.drawable;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorRes;

import app.helper.StringUtils2;

/**
 * Rounded-rectangle backgrounds for tool_core views.
 */
public final class ShapeHelper {

    private ShapeHelper() {
    }

    /** Corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable createShape(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        return StringUtils2.createRoundDrawable(radiusDp, strokeWidthDp, strokeColorRes, solidColorRes);
    }
}
