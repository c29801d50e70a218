package com.evdanix.down.utils;

import android.content.Context;
import android.widget.Toast;

/** A toast of the download module; duration 0 is short, 1 long (Toast.LENGTH_SHORT/LENGTH_LONG). */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
