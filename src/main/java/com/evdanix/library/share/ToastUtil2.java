/*
 * Shows one toast at a time from any thread. postToast hands the message to a main-looper Handler,
 * and showToast cancels the current toast before building the next one. Gravity, offsets and an
 * optional custom view are static state set by setPosition and setCustomView and read by the next
 * show. resetState then restores bottom-centre gravity, a 64dp offset and the plain text toast, so
 * each setting lasts for a single toast. showCenterMessage combines these steps with an inflated
 * centred layout.
 */
package com.evdanix.library.share;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.share.ApplicationHolder;

import java.lang.reflect.Field;

public final class ToastUtil2 {

    @SuppressLint("StaticFieldLeak")
    private static View customView;
    private static Toast toast;
    private static int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private static int xOffset = 0;
    /**
     * Converts 64dp to pixels and rounds to nearest: at density 2.0 this gives 128 px, at 1.5 it
     * gives 96.5, truncated to 96. ApplicationHolder must already hold the application when this
     * class is first loaded.
     */
    private static int yOffset = (int) (64 * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reflective handles to the Toast internals; if either lookup in the static block fails, the
     * exception is swallowed and the field stays null.
     */
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);

        } catch (Exception ignored) {
        }
    }


    // -- public method. ---

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the reference makes a second cancel a no-op and lets the next show build a
            // fresh Toast.
            toast = null;
        }
    }

    /**
     * reset local field.
     */

    private static void resetState() {
        customView = null;
        gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        xOffset = 0;
        yOffset = (int) (64 * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);
    }

    public static void setPosition(int gravity, int xOffset, int yOffset) {
        ToastUtil2.gravity = gravity;
        ToastUtil2.xOffset = xOffset;
        ToastUtil2.yOffset = yOffset;
    }

    public static void setCustomView(View customView) {
        ToastUtil2.customView = customView;
    }

    // -- private method. --

    private static void showToast(CharSequence text, int duration) {

        // Cancelling first makes a new message replace the one on screen instead of queuing behind
        // it.
        cancelToast();
        // With a custom view the text argument is not used, so the view must already display the
        // message.
        if (customView != null) {
            toast = new Toast(ApplicationHolder.getApplication());

            toast.setView(customView);
            toast.setDuration(duration);

        } else {
            toast = Toast.makeText(ApplicationHolder.getApplication(), text, duration);

        }

        toast.setGravity(gravity, xOffset, yOffset);

        toast.show();
        // Runs after show so the position and custom view apply only to this toast.
        resetState();
    }

    public static void showCenterMessage(String message) {
        LayoutInflater inflater = LayoutInflater.from(ApplicationHolder.getApplication());
        View v = inflater.inflate(R.layout.duia_share_tc_toast_center_message, null);
        TextView tv = v.findViewById(R.id.tv_toast);
        ImageView iv = v.findViewById(R.id.iv_toast);
        tv.setText(message);

        // The view and centre position are stored now but read only when the posted runnable runs
        // on the main thread.
        setCustomView(v);
        setPosition(Gravity.CENTER, 0, 0);
        postToast(message);
    }

    public static void postToast(final CharSequence msg) {
        // Posting to the main looper lets background threads call this, since a Toast needs a
        // Looper thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });

    }
}
