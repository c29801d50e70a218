package com.evdanix.cet4.util;

import android.content.Context;
import android.widget.Toast;

/**
 * What the class screens do when a class has no customer service open: they say so.
 */
public class ServiceUtils {

    private ServiceUtils() {
    }

    public static void handleNoService(Context context) {
        Toast.makeText(context, "暂未开通咨询功能", Toast.LENGTH_SHORT).show();
    }
}
