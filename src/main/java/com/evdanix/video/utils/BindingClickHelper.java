package com.evdanix.video.utils;

import android.view.View;

import app.util2.ViewClickListener;

/**
 * Click binding of the video module: repeated taps within a second run the listener once, as in the
 * core module's BindingClickHelper.
 */
public final class BindingClickHelper {

    private BindingClickHelper() {
    }

    public static void bindClick(View view, final ViewClickListener listener) {
        com.evdanix.tool_core.helper.BindingClickHelper.bindClick(view, listener::onClick);
    }
}
