/*
 * A ViewPager that ignores every scrollTo call while scanScroll is false, which is the default.
 * Paging stays frozen until setScanScroll(true) lets scrolls reach ViewPager.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * viewpage 不滚动
 */

public class ScrollMyViewPager extends ViewPager {
    private boolean scanScroll=false;

    @Override
    public void scrollTo(int x, int y) {
        // When disabled, the scroll request is dropped entirely rather than clamped.
        if(scanScroll) {
            super.scrollTo(x, y);
        }
    }
    /**
     * 设置是否可以滚动
     * @param isEnable true:滚动 false:不滚动
     */
    public void setScanScroll(boolean isEnable){
        scanScroll=isEnable;
    }

    /**
     * Passes a null context to ViewPager.
     */
    protected ScrollMyViewPager() {
        super(null);
    }

    public ScrollMyViewPager(Context context) {
        super(context);
    }

    public ScrollMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
