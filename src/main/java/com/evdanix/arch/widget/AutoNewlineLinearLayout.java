/*
 * Arranges the visible children in rows from left to right. It starts a new row when the next
 * child's margin box would pass the width inside the padding. onMeasure measures the children,
 * splits them into Line objects and stores them in lines. onLayout only walks those stored lines,
 * so it places views as the latest measure pass left them. Each row is as tall as its tallest
 * child, and the rows stack from top to bottom.
 */
package com.evdanix.arch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit in
 * the width (like words in a sentence). The lines of the last layout are kept in {@link #lines}.
 */
public class AutoNewlineLinearLayout extends ViewGroup {

    /** One laid-out line: its views (in order) and its height. */
    public static class Line {
        /**
         * Holds the row's views in measure order. GONE children are never added, so they are never
         * laid out.
         */
        public final List<View> views = new ArrayList<>();
        /**
         * Holds the largest height among the row's views, margins included. The next row starts
         * this far below.
         */
        public int height;
    }

    /**
     * Replaced as a whole on every measure pass and read by onLayout.
     */
    protected List<Line> lines = new ArrayList<>();

    public AutoNewlineLinearLayout(Context context) {
        super(context);
    }

    public AutoNewlineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNewlineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all the children land on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        List<Line> measured = new ArrayList<>();
        Line line = null;
        int lineWidth = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole spec, not the space left on the row, so
            // wrapping uses its natural width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Opens a row for the first visible child, or when w would overflow. With maxWidth 300
            // and widths 120, 120 and 100, the rows are [120, 120] and [100]. A child wider than
            // maxWidth ends up on a row by itself.
            if (line == null || (lineWidth + w > maxWidth && !line.views.isEmpty())) {
                line = new Line();
                measured.add(line);
                lineWidth = 0;
            }
            line.views.add(child);
            lineWidth += w;
            line.height = Math.max(line.height, h);
            // widest ends as the longest row, 240 in that example, which becomes the wanted width.
            widest = Math.max(widest, lineWidth);
        }
        lines = measured;
        int height = getPaddingTop() + getPaddingBottom();
        for (Line l : measured) {
            height += l.height;
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        // resolveSize lets an EXACTLY or AT_MOST spec override or cap the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (Line line : lines) {
            int left = getPaddingLeft();
            for (View child : line.views) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                // Children are top-aligned within their row and keep their measured size.
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += line.height;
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
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // onMeasure and onLayout cast to MarginLayoutParams, so any other kind is rejected here
        // and converted through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
