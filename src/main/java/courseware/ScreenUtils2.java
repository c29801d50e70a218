/*
 * Returns the screen width in pixels using the application context.
 */
package courseware;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.evdanix.tool_core.helper.AppContextHolder;

public class ScreenUtils2 {
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, the width falls back to the resources' display metrics.
        if (wm == null) {
            return AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // From API 17, getRealSize gives the full display size including system decorations; older
        // versions use getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }
}
