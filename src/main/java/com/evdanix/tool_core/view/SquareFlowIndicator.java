/*
 * Draws one horizontal row of equal squares whose size comes from the screen density, with the
 * square at currentIndex in dark grey and all others in light grey. setCount changes how long the
 * row is, so it asks for a new layout as well as a redraw, while setCurrentIndex only redraws.
 * onMeasure asks for exactly the width of the squares and their gaps plus padding.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of small squares, one per banner page, the current one drawn darker. */
public class SquareFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Square side and gap in pixels, fixed at construction from 6dp and 4dp times the density.
     */
    private final float size;
    private final float gap;
    private int count;
    private int currentIndex;

    public SquareFlowIndicator(Context context) {
        this(context, null);
    }

    public SquareFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        size = 6 * density;
        gap = 4 * density;
    }

    public int getCount() {
        return count;
    }

    /**
     * A new count changes the measured width, so requestLayout is needed as well as invalidate.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * An index outside 0..count-1 leaves every square light grey.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with count 3: 3*12 + 2*8 = 52 px plus padding; count 0 gives no
        // content width because Math.max keeps the gap count from going negative.
        int width = (int) (count * size + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? Color.DKGRAY : Color.LTGRAY);
            // Example at density 2: square 2 starts at paddingLeft + 2*(12+8) = 40 px.
            float left = getPaddingLeft() + i * (size + gap);
            canvas.drawRect(left, getPaddingTop(), left + size, getPaddingTop() + size, paint);
        }
    }
}
