/*
 * Shows text through one shared Toast that is reused across calls. Before each show, it wraps the
 * toast's internal handler so that exceptions thrown while messages are dispatched are swallowed.
 * The static block looks up Toast's private mTN field and its mHandler by reflection once. If that
 * lookup fails the fields stay null, the wrapping attempt fails inside hookToastHandler's catch,
 * and the toast shows unwrapped.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils2 {

    /**
     * Created with the first call's context and text, then only updated. Gravity set by
     * showWithGravity stays on it for later show calls, because show doesn't reset it.
     */
    private static Toast toast;

    private static Field tnField;
    private static Field handlerField;

    static {
        new Handler(Looper.getMainLooper());
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    private static void hookToastHandler(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler originHandler = (Handler) handlerField.get(tn);
            if (!(originHandler instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler(originHandler));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * wraps it. If that thread has none, the constructor throws inside hookToastHandler's catch
     * and no wrapping happens.
     */
    private static class SafeHandler extends Handler {
        private Handler delegate;

        public SafeHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage runs the message's Runnable or else handleMessage, which
                // forwards to the original handler; anything either one throws is dropped.
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }

        }

        @Override
        public void handleMessage(Message msg) {
            delegate.handleMessage(msg);
        }
    }

    public static void show(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }

        // The handler is wrapped only once, so the same toast keeps a single SafeHandler.
        hookToastHandler(toast);
        toast.show();
    }

    public static void showWithGravity(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        hookToastHandler(toast);
        toast.show();
    }
}
