/*
 * Reads the app context's display metrics on every call, so widths, heights and dp sizes follow
 * the current configuration, such as a turn of the screen.
 */
package duia.living.sdk.core.helper.common;

import android.util.DisplayMetrics;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Window size and dp conversion of the live SDK. */
public class DensityHelper {

    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int getWindow_W() {
        return metrics().widthPixels;
    }

    public static int getWindow_H() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }
}
