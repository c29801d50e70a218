package com.evdanix.cet.view.stacklayoutmanager;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out as a stack: the current item on top at full size, the next ones behind it,
 * each shifted by the item offset and slightly smaller. Scrolling moves the top card out towards
 * the top (BOTTOM_TO_TOP) and brings the next one up.
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {

    public enum ScrollOrientation {
        BOTTOM_TO_TOP
    }

    private static final int VISIBLE_COUNT = 3;
    private static final float SCALE_STEP = 0.05f;

    private final ScrollOrientation orientation;
    private int itemOffset;
    /** Scrolled distance in pixels; one item is one item height. */
    private int scroll;
    private int itemHeight;
    private ValueAnimator animator;

    public StackLayoutManager(ScrollOrientation orientation) {
        this.orientation = orientation;
    }

    public void setItemOffset(int offset) {
        this.itemOffset = offset;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == ScrollOrientation.BOTTOM_TO_TOP;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scroll = 0;
            return;
        }
        scroll = Math.min(scroll, maxScroll());
        fill(recycler);
    }

    private int maxScroll() {
        return Math.max(0, (getItemCount() - 1) * Math.max(itemHeight, 1));
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int current = itemHeight > 0 ? scroll / itemHeight : 0;
        float fraction = itemHeight > 0 ? (scroll % itemHeight) / (float) itemHeight : 0f;
        int last = Math.min(count - 1, current + VISIBLE_COUNT - 1);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Added from the back of the stack to the front, so the current item is drawn on top.
        for (int position = last; position >= current; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            if (itemHeight == 0 && childHeight > 0) {
                itemHeight = childHeight;
            }
            int index = position - current;
            int left = getPaddingLeft() + (width - childWidth) / 2;
            int top;
            float scale;
            float alpha = 1f;
            if (index == 0) {
                top = getPaddingTop() - Math.round(fraction * childHeight);
                scale = 1f;
                alpha = 1f - fraction;
            } else {
                float depth = index - fraction;
                top = getPaddingTop() + Math.round(depth * itemOffset);
                scale = 1f - depth * SCALE_STEP;
            }
            layoutDecoratedWithMargins(child, left, top, left + childWidth, top + childHeight);
            child.setPivotX(childWidth / 2f);
            child.setPivotY(childHeight);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(alpha);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || dy == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(maxScroll(), scroll + dy));
        int consumed = target - scroll;
        scroll = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        cancelAnimation();
        scroll = position * itemHeight;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        cancelAnimation();
        animator = ValueAnimator.ofInt(scroll, position * itemHeight);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            scroll = (int) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
