/*
 * ViewPager whose swiping can be switched off. While scanScroll is false, both touch hooks return
 * false, so the pager neither takes over drags from its children nor consumes touches itself.
 */
package com.evdanix.cet4.fragment.almevio.almevio_detail.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;

public class AlmeVioCustomViewPager extends ViewPager{

    private boolean scanScroll = true;//默认可以左右滑动

    public AlmeVioCustomViewPager(Context context) {
        super(context);
    }

    /**
     * @param scanScroll
     * true 可以滑动; false 不可以滑动
     */
    public void setScanScroll(boolean scanScroll){
        this.scanScroll = scanScroll;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scanScroll){
            return super.onTouchEvent(ev);
        }
        // Returning false skips the pager's paging logic entirely, so a swipe does not change the
        // page.
        return false;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scanScroll){
            // Once scanScroll is false, children keep every gesture, since the pager never claims
            // it here.
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
