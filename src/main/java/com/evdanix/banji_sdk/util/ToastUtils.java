package com.evdanix.banji_sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The class SDK's toast: shows the text for the given Toast duration.
 */
public class ToastUtils {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
