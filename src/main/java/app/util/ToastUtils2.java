/*
 * Shows short messages through one shared Toast that is created on the first call and reused
 * afterwards. A new message replaces the current text and duration rather than queueing another
 * Toast.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class ToastUtils2 {

    /**
     * Created with the Context of the first call and kept in this static field afterwards.
     */
    private static Toast toast;
    /**
     * Applied only when the Toast is first created, and only if it is non-null.
     */
    private static Integer gravity = null;

    public static void showResToast(Context context, int textId) {
        showResToastDuration(context, textId, Toast.LENGTH_SHORT);
    }

    public static void showResToastDuration(Context context, Integer textId, int duration) {
        String textStr = context.getResources().getString(textId);
        showToastInternal(context, textStr, duration);
    }

    public static void showTextToast(Context context, String text) {
        showToastInternal(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastInternal(@NonNull Context context, @NonNull String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
            if (gravity != null) {
                toast.setGravity(gravity, 0, 0);
            }
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        // A failure in show is printed and logged with the xlog logger under the tag
        // "toastException" rather than thrown to the caller.
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", Log.getStackTraceString(e));
        }


    }

}
