/*
 * Sets a plain, unthrottled click listener only when the view is non-null; a null listener clears
 * any existing one.
 */
package com.evdanix.tool_core.helper;

import android.view.View;

/**
 * Small view helpers of tool_core.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
