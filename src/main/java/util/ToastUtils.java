/*
 * Shows short toasts built on the application context rather than the caller's own context.
 * showToast passes straight to showTextToast, and showToastById passes straight to showResToast.
 */
package util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts of a text or a string resource.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showTextToast(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        showTextToast(context, text);
    }

    public static void showResToast(Context context, @StringRes int textRes) {
        // Toast looks up the string for the resource id itself, so the caller passes the id
        // unresolved.
        Toast.makeText(context.getApplicationContext(), textRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToastById(Context context, @StringRes int textRes) {
        showResToast(context, textRes);
    }
}
