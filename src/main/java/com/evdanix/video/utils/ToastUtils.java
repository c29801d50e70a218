package com.evdanix.video.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message of the video pages as a toast.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }
}
