/*
 * Shows a short toast using the app context from AppContextHolder, from whatever thread calls it;
 * a missing context or an empty text shows nothing.
 */
package com.evdanix.living_sdk.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Short toasts of the live SDK, shown on the main thread. */
public class ToastUtil {

    public static void show(final String text) {
        final Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(text)) return;
        // On the main thread the toast is shown at once; from any other thread it is posted to a
        // Handler bound to the main looper, since toasts are made on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showErrorToast(String text) {
        show(text);
    }
}
