/*
 * Draws divider lines between list items. getItemOffsets reserves room for each divider, and
 * onDraw paints the line into that room. Both ask hasDivider, so space is reserved only where a
 * line is drawn.
 */
package com.bokecc.room.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of a list: orientation HORIZONTAL draws a line of dividerHeight px under each row (inset by
 * marginLeft/marginRight), VERTICAL a line right of each column (inset at top and bottom). drawLast 1 also
 * draws it after the last item, 0 leaves the last item without one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int orientation;
    private final int dividerHeight;
    private final int marginLeft;
    private final int marginRight;
    private final boolean drawLast;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              int marginLeft, int marginRight, int drawLast) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        // Any non-zero value turns the divider after the last item on.
        this.drawLast = drawLast != 0;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only the last adapter position can lose its divider. With 5 items and drawLast off,
     * positions 0 to 3 pass (position < 4) and position 4 does not. When there is no adapter, the
     * count is 0 and only drawLast decides.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return drawLast || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // The offsets are cleared explicitly, so a view without a divider gets no leftover
            // space.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // In VERTICAL the room is kept at each item's right edge, since the line runs beside
            // it.
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            // Any orientation value other than VERTICAL takes this branch and keeps the room below
            // the item.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The same test as in getItemOffsets, so no line is drawn into space that was not
            // reserved.
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts just past the child's right margin, at the start of the room
                // that getItemOffsets kept.
                int left = child.getRight() + lp.rightMargin;
                // In this orientation marginLeft insets the top of the line and marginRight its
                // bottom, both measured inside the parent's padding.
                c.drawRect(left, parent.getPaddingTop() + marginLeft, left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom() - marginRight, paint);
            } else {
                // With bottom 200 and bottomMargin 8, the line covers y 208 to 208 +
                // dividerHeight.
                int top = child.getBottom() + lp.bottomMargin;
                // With width 1080, no padding and margins of 16, the line spans x 16 to 1064.
                c.drawRect(parent.getPaddingLeft() + marginLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - marginRight, top + dividerHeight, paint);
            }
        }
    }
}
