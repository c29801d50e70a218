package com.evdanix.tool_core.helper;

import android.widget.Toast;

/**
 * Short toasts of the class module; the toast itself is ToastUtils2's.
 */
public final class ToastHelper2 {

    private ToastHelper2() {
    }

    public static void show(CharSequence text) {
        ToastUtils2.showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showCenterMessage(String text) {
        ToastUtils2.showCenter(text);
    }
}
