package com.evdanix.qbankbase.common.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toast of a message; the third argument is a fallback text used when the message is empty.
 */
public class ToastUtil {
    public static void show(Context context, String message, String fallback) {
        String text = TextUtils.isEmpty(message) ? fallback : message;
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
