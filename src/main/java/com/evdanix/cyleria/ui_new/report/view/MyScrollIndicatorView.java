/*
 * A scroll indicator that claims a touch gesture for itself once the finger has moved vertically
 * more than 10 pixels from where it went down. The only shared state is downY, which ACTION_DOWN
 * records and each later ACTION_MOVE compares against. Every other override forwards its arguments
 * to ScrollIndicatorView and returns its result unchanged, so layout, adapter, listener and
 * selection behaviour are those of the parent class.
 */
package com.evdanix.cyleria.ui_new.report.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class MyScrollIndicatorView extends ScrollIndicatorView {

    /**
     * Raw screen Y, truncated to whole pixels, of the most recent ACTION_DOWN; it stays at 0 until
     * the first down event arrives.
     */
    private int downY;

    public MyScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getItemView(int position) {
        return super.getItemView(position);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public Indicator.IndicatorAdapter getIndicatorAdapter() {
        return super.getIndicatorAdapter();
    }

    @Override
    public Indicator.OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return super.getOnIndicatorItemClickListener();
    }

    @Override
    public Indicator.OnItemSelectedListener getOnItemSelectListener() {
        return super.getOnItemSelectListener();
    }

    @Override
    public Indicator.OnTransitionListener getOnTransitionListener() {
        return super.getOnTransitionListener();
    }

    @Override
    public int getPreSelectItem() {
        return super.getPreSelectItem();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Decides per event whether this view takes the rest of the gesture away from its children;
     * returning true here makes the framework route the following events to this view's own
     * onTouchEvent instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                // Raw coordinates are screen-relative, so the reference point does not shift if
                // this view itself scrolls or moves during the gesture.
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Only the vertical distance is checked; for example downY 400 and moveY 412 give
                // 12, which is intercepted, while moveY 405 gives 5 and falls through to the
                // parent's decision.
                int moveY = (int) ev.getRawY();
                Log.e("MyScrollIndicator","moveY:"+moveY+" downY "+downY);
                // a vertical move of more than 10px is taken over by this view
                if (Math.abs(moveY - downY) > 10) {
                    return true;
                }
                break;
        }

        // Down events, small vertical moves, up, cancel and any other action all leave the
        // decision to ScrollIndicatorView.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setAdapter(Indicator.IndicatorAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int currentItem) {
        super.setCurrentItem(currentItem);
    }

    @Override
    public void setItemClickable(boolean itemClickable) {
        super.setItemClickable(itemClickable);
    }

    @Override
    public void setOnIndicatorItemClickListener(Indicator.OnIndicatorItemClickListener onIndicatorItemClickListener) {
        super.setOnIndicatorItemClickListener(onIndicatorItemClickListener);
    }

    @Override
    public void setOnItemSelectListener(Indicator.OnItemSelectedListener onItemSelectListener) {
        super.setOnItemSelectListener(onItemSelectListener);
    }

    @Override
    public void setOnTransitionListener(Indicator.OnTransitionListener onTransitionListener) {
        super.setOnTransitionListener(onTransitionListener);
    }

    @Override
    public void setPinnedTabBg(Drawable pinnedTabBg) {
        super.setPinnedTabBg(pinnedTabBg);
    }

    @Override
    public void setPinnedTabBgColor(int pinnedTabBgColor) {
        super.setPinnedTabBgColor(pinnedTabBgColor);
    }

    @Override
    public void setPinnedTabBgId(int pinnedTabBgId) {
        super.setPinnedTabBgId(pinnedTabBgId);
    }

    @Override
    public void setPinnedTabView(boolean pinnedTabView) {
        super.setPinnedTabView(pinnedTabView);
    }

    @Override
    public void setScrollBar(com.shizhefei.view.indicator.slidebar.ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
    }

    @Override
    public void setSplitAuto(boolean splitAuto) {
        super.setSplitAuto(splitAuto);
    }
}
