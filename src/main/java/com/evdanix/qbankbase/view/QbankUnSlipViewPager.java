/*
 * ViewPager whose swiping is controlled by one flag. While scanScroll is false, both touch
 * interception and its own touch handling return false, so swipes neither turn the page nor are
 * taken away from child views.
 */
package com.evdanix.qbankbase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A pager that the user can swipe only while scrolling is allowed (setScanScroll). */
public class QbankUnSlipViewPager extends ViewPager {
    /**
     * False by default, so swiping stays off until setScanScroll(true) is called.
     */
    private boolean scanScroll;

    public QbankUnSlipViewPager(Context context) {
        super(context);
    }

    public QbankUnSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
