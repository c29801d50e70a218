package common;

import android.app.Application;
import android.widget.Toast;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Small helpers of the live room's dialogs: a toast, app strings and dp to px. */
public final class Logger2 {

    private Logger2() {
    }

    /** A short toast; null or empty messages are not shown. */
    public static void showMessage(String message) {
        Application app = AppContextHolder.getContext();
        if (app == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static int dp2px(float dp) {
        float density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
