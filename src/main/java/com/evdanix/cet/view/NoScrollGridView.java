/*
 * A GridView that cannot be scrolled by dragging: dispatchTouchEvent consumes every ACTION_MOVE
 * event before the grid sees it, while down, up and other events pass through, so taps on items
 * still reach the grid.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;// 禁止Grid滑动
        return super.dispatchTouchEvent(ev);
    }

}
