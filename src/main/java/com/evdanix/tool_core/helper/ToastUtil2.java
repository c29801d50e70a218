/*
 * Each method forwards its arguments unchanged to a ToastUtils2 method. showToast without a
 * duration and showShortToast both use Toast.LENGTH_SHORT, and the private constructor prevents
 * instances.
 */
package com.evdanix.tool_core.helper;

import android.widget.Toast;

import androidx.annotation.LayoutRes;

/**
 * The module's toast helper under its older name: every call goes to ToastUtils2, which holds
 * the toast, its position and custom layout.
 */
public final class ToastUtil2 {

    private ToastUtil2() {
    }

    public static void showCenter(String text) {
        ToastUtils2.showCenter(text);
    }

    public static void showCenterSequence(CharSequence text) {
        ToastUtils2.showCenterSequence(text);
    }

    /**
     * Has no separate style of its own; it shows the same centred toast as showCenter.
     */
    public static void showWarning(String text) {
        ToastUtils2.showCenter(text);
    }

    public static void showToast(CharSequence text) {
        ToastUtils2.showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * duration is passed through as given, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(CharSequence text, int duration) {
        ToastUtils2.showToast(text, duration);
    }

    public static void showShortToast(CharSequence text) {
        ToastUtils2.showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        ToastUtils2.showLong(text);
    }

    public static void postShortToast(CharSequence text) {
        ToastUtils2.postShortToast(text);
    }

    public static void cancelToast() {
        ToastUtils2.cancelToast();
    }

    /**
     * gravity takes android.view.Gravity flags; both offsets are passed on unchanged.
     */
    public static void setPosition(int gravity, int xOffset, int yOffset) {
        ToastUtils2.setPosition(gravity, xOffset, yOffset);
    }

    public static void setCustomLayout(@LayoutRes int resId) {
        ToastUtils2.setCustomLayout(resId);
    }
}
