/*
 * Tests whether a screen point lies within a view's on-screen bounds.
 */
package ui2;

import android.view.View;

public class ViewUtils2 {

    public static boolean isPointInView(View view, int x, int y) {
        if (null == view) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        // Edges are inclusive and measured size is used: a 50×40 view at (100,200) contains
        // (150,240); a null view gives false.
        return (x >= viewX && y >= viewY &&
                x <= viewX + viewWidth && y <= viewY + viewHeight) ? true : false;
    }
}
