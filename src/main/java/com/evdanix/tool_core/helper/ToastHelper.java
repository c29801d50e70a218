/*
 * Static forwarders to ToastUtils2. The three CharSequence methods show a Toast.LENGTH_SHORT
 * toast, showCenter and showCenterMessage both call ToastUtils2.showCenter, and showCenterSequence
 * calls its CharSequence variant. The private constructor keeps the class from being instantiated.
 */
package com.evdanix.tool_core.helper;

import android.widget.Toast;

/**
 * Toasts of the module screens (short, or the centred style); the toast itself is ToastUtils2's.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        ToastUtils2.showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        ToastUtils2.showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence text) {
        ToastUtils2.showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showCenter(String text) {
        ToastUtils2.showCenter(text);
    }

    public static void showCenterMessage(String text) {
        ToastUtils2.showCenter(text);
    }

    public static void showCenterSequence(CharSequence text) {
        ToastUtils2.showCenterSequence(text);
    }
}
