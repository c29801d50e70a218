/*
 * A ScrollView that leaves sideways drags to its children. On each move event it compares the
 * raw-coordinate distance travelled since the previous move, and declines to intercept when the
 * horizontal part is at least as large as the vertical; otherwise ScrollView's own interception
 * decides.
 */
package com.evdanix.cet.activity.ability_evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AEAnglzysisFragmentDoItemScrollView extends ScrollView {
    int lastX = -1 ;
    int lastY = -1 ;


    public AEAnglzysisFragmentDoItemScrollView(Context context , AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int deltaX = Math.abs(x - lastX)+0;
            int deltaY = Math.abs(y - lastY)+ 0;

            lastX = x;
            lastY = y;

            // 横向滑动时不拦截
            if(deltaX >= deltaY) {
                // E.g. moving 12 px right and 5 px down gives 12 >= 5, so the child keeps the
                // gesture.
                return false;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
