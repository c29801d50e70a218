/*
 * ViewPager whose swipe gestures can be switched off while programmatic page changes keep working.
 */
package com.evdanix.zhibo.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.androidannotations.annotations.EView;

@EView
public class CustomViewpager extends ViewPager {
	/**
	 * When false, touches are neither intercepted nor handled, so they fall through to other
	 * views. It defaults to true.
	 */
	private boolean scanScroll = true;

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setScanScroll(boolean isCanScroll){ 
	        
        this.scanScroll = isCanScroll; 
    } 
	
	@Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) { 
		return scanScroll ? super.onTouchEvent(ev)
                : false;
    } 

	@Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
	@Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent arg0) {  
        // Returning false without calling super stops the pager from starting a drag, even on a
        // gesture it would otherwise claim.
        return scanScroll?super.onInterceptTouchEvent(arg0):false; 
        
    } 

}
