/*
 * Adds a divider after each visible RecyclerView item. getItemOffsets reserves dividerSize pixels
 * below each item when orientation is 1, or to its right otherwise, and onDraw paints into that
 * gap using the same test. The drawable comes from the theme's listDivider. The four-argument
 * constructor also sets a fill Paint and replaces the thickness; when both exist, the paint is
 * drawn last, so its colour covers the drawable. Every item gets a gap, the last one included.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线
 */

public class CetRecyclerViewDivider extends RecyclerView.ItemDecoration {


    // 分隔线的image
    private Drawable divider;
    // 分隔方向（1：竖向，其他：横向）
    private int orientation;
    // 自己定义的大小
    private int dividerSize;
    // 自己定义的分隔颜色
    private Paint paint;
    // 系统定义的默认分隔线
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Draws the theme's listDivider, as thick as the drawable is high.
     */
    public CetRecyclerViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // A missing theme drawable gives a thickness of zero, so no gap is reserved. The
        // drawable's height is used as the thickness in both orientations.
        dividerSize = divider == null ? 0 : divider.getIntrinsicHeight();
    }

    /**
     * Also paints dividerColor over the theme's drawable, dividerSize pixels thick.
     */
    public CetRecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        // This runs after the delegated constructor, so this size replaces the drawable's
        // intrinsic height. The drawable itself is kept and is stretched to the new size.
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == 1) {
            // Only the bottom edge grows, so the gap sits after the item and not between it and
            // the item before.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize,0);
        }

    }

    /**
     * 内部Divider绘制,实际只调用单一获取方式
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制水平Divider
     * 获取Divider Bound
     * 绘制在Bound之间
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        View child;
        RecyclerView.LayoutParams params;
        int top, bottom;
        for (int i = 0; i < childCount; i = i + 1) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, where the reserved offset begins.
            // For example, a child ending at 200 with bottomMargin 8 and dividerSize 2 gets a
            // strip from 208 to 210, spanning the parent's padded width.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 绘制竖直Divider
     * 获取Divider Bound
     * 绘制在Bound之间
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        View child;
        RecyclerView.LayoutParams params;
        int left, right;
        for (int i = 0; i < childCount; i = i + 1) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This is the vertical case turned sideways. A child whose right edge is 300, with
            // rightMargin 4 and dividerSize 2, fills x 304 to 306 over the parent's padded height.
            left = child.getRight() + params.rightMargin;
            right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
