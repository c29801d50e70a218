package com.evdanix.cyleria.hepler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

/**
 * The navigation bar of the screen: whether the activity's window leaves room for one, and its
 * height from the system's dimension.
 */
public class ScreenUtils {

    /** True when the display's real height exceeds the height the window's decor view is given. */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        display.getRealSize(real);
        View decor = activity.getWindow().getDecorView();
        int shown = decor.getHeight() > 0 ? decor.getHeight() : real.y;
        return real.y - shown > 0 && getNavigationBarHeight(activity) > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
