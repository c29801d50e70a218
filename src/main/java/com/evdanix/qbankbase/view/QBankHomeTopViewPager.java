/*
 * A ViewPager whose touch paging can be switched off with setNoScroll, while programmatic
 * scrolling still goes through to the superclass.
 */
package com.evdanix.qbankbase.view;

import androidx.viewpager.widget.ViewPager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QBankHomeTopViewPager extends ViewPager{
    public static int DEFAULT_INTERVAL = 1500;
    /**
     * False by default, so the pager swipes normally until setNoScroll(true) is called.
     */
    private boolean noScroll;
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here and in onInterceptTouchEvent means the pager neither handles nor
        // steals touches, so gestures reach its children and parents.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    public QBankHomeTopViewPager(Context context) {
        super(context);
    }

    public QBankHomeTopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes a null Context to ViewPager; use a constructor that takes a Context instead.
     */
    protected QBankHomeTopViewPager() {
        super(null);
    }
}
