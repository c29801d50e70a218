/*
 * Wraps ViewPager with a noScroll flag. While the flag is set, the pager neither intercepts nor
 * consumes touches, so drag paging stops and child pages still get their events.
 */
package com.evdanix.qbank.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off (setNoScroll(true)); pages still change through
 * setCurrentItem.
 */
public class QbankNoScrollViewPager extends ViewPager {

    private boolean noScroll;

    public QbankNoScrollViewPager(Context context) {
        super(context);
    }

    public QbankNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves gestures to the child pages instead of the pager.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
