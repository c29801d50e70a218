// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib, not served on Maven Central): just the
// members the app calls; the first child is the content, the others a menu revealed by swiping.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private static SwipeMenuLayout mViewCache;
    private final int mScaleTouchSlop;
    private int mRightMenuWidths;
    private boolean isSwipeEnable = true;
    private boolean isIos = true;
    private boolean isLeftSwipe = true;
    private float mDownX, mLastX;
    private boolean isUserSwiped;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, which reads swipeEnable, ios and leftSwipe from the layout's XML
        // attributes, this stub never reads attrs, so those three flags stay true unless the
        // setters change them.
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static SwipeMenuLayout getViewCache() { return mViewCache; }
    public boolean isSwipeEnable() { return isSwipeEnable; }
    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) { isSwipeEnable = swipeEnable; return this; }
    public boolean isIos() { return isIos; }
    public SwipeMenuLayout setIos(boolean ios) { isIos = ios; return this; }
    public boolean isLeftSwipe() { return isLeftSwipe; }
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) { isLeftSwipe = leftSwipe; return this; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setClickable(true);
        mRightMenuWidths = 0;
        int height = 0, contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    child.getLayoutParams().height == LayoutParams.MATCH_PARENT
                            ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                            : getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            mRightMenuWidths += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), right = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
                right = getPaddingLeft();
            } else if (isLeftSwipe) {
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            } else {
                child.layout(right - child.getMeasuredWidth(), getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
                right -= child.getMeasuredWidth();
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isUserSwiped = false;
                    mDownX = mLastX = ev.getRawX();
                    if (mViewCache != null && mViewCache != this) {
                        mViewCache.smoothClose();
                        if (isIos) getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float gap = mLastX - ev.getRawX();
                    if (Math.abs(ev.getRawX() - mDownX) > mScaleTouchSlop || isUserSwiped) {
                        isUserSwiped = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        int x = (int) (getScrollX() + gap);
                        if (isLeftSwipe) x = Math.max(0, Math.min(mRightMenuWidths, x));
                        else x = Math.min(0, Math.max(-mRightMenuWidths, x));
                        scrollTo(x, 0);
                    }
                    mLastX = ev.getRawX();
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isUserSwiped) {
                        // Only the distance swiped decides here: past 30% of the menu width the
                        // menu opens, otherwise it closes. The library also opens or closes on a
                        // fast fling by its velocity, and this stub has no velocity check.
                        if (Math.abs(getScrollX()) > mRightMenuWidths * 0.3f) smoothExpand();
                        else smoothClose();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSwipeEnable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isUserSwiped) return true;
        if (isSwipeEnable && ev.getActionMasked() == MotionEvent.ACTION_UP && isUserSwiped) return true;
        return super.onInterceptTouchEvent(ev);
    }

    public void smoothExpand() {
        mViewCache = this;
        animateTo(isLeftSwipe ? mRightMenuWidths : -mRightMenuWidths);
    }

    public void smoothClose() {
        if (mViewCache == this) mViewCache = null;
        animateTo(0);
    }

    public void quickClose() {
        if (mViewCache == this) {
            if (mAnimator != null) mAnimator.cancel();
            scrollTo(0, 0);
            mViewCache = null;
        }
    }

    private void animateTo(int x) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewCache == this) {
            mViewCache.smoothClose();
            mViewCache = null;
        }
        super.onDetachedFromWindow();
    }
}
