/*
 * ScrollView that declines to intercept moves that are at least as horizontal as they are
 * vertical, so another view can take those gestures. All other events go through normal ScrollView
 * interception. It compares each MOVE with the raw point of the previous MOVE.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 解决ScrollView吞TouchEvent问题。
 */
public class ListeningExerciseItemScrollView extends ScrollView {
    public ListeningExerciseItemScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Updated only on MOVE, so the first MOVE measures from -1, and a new gesture measures from
     * the last point of the previous one.
     */
    int lastY = -1;
    int lastX = -1;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int currentY = (int) event.getRawY();
        int currentX = (int) event.getRawX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int fOffsetX = 0;
                int fOffsetY = 0;

                fOffsetX += Math.abs(currentX - lastX);
                fOffsetY += Math.abs(currentY - lastY);

                lastX = currentX;
                lastY = currentY;

                // Ties count as horizontal: a step of 10 px in x and 10 px in y returns false, and
                // the ScrollView leaves the gesture alone.
                if(fOffsetX >= fOffsetY) {
                    return false;
                }

                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
