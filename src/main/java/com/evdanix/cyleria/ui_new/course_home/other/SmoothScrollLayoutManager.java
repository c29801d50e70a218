/*
 * Extends a linear layout manager so that smoothScrollToPosition runs a smooth scroller with a
 * fixed, faster speed. The constructors only pass their arguments through.
 */
package com.evdanix.cyleria.ui_new.course_home.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
            //该值可以控制移动到指定位置的速度，毫秒/英寸，毫秒对应的是时间，英寸对应的是距离
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is 20 ms per inch converted to milliseconds per pixel. At 480 dpi that is
                // about 0.042 ms per pixel, so 1000 px takes roughly 42 ms.
                return 20f/displayMetrics.densityDpi;
            }
        };
        // The scroller scrolls toward the target until the item is laid out, then eases it into
        // view.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
