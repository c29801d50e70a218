/*
 * A ViewPager whose swiping can be switched on and off: while scrollEnabled is false, both touch
 * overrides return false without calling super, so touches neither page nor get consumed here.
 */
package com.evdanix.cet.fragment.almevio.almevio_detail.view;

import android.content.Context;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AlmeVioCustomViewPager extends ViewPager{

    /**
     * Starts false, so a new pager ignores swipes until setScanScroll(true) is called.
     */
    private boolean scrollEnabled;

    protected AlmeVioCustomViewPager() {
        super(null);
    }

    public AlmeVioCustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //只拦截setScanScroll设置为true的ev
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //只消费setScanScroll设置为true的ev
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
