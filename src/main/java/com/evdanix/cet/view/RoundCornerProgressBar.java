/*
 * Draws itself in onDraw: first a rounded track across the inner width in trackPaint, then over it
 * a rounded bar in progressPaint whose width is that inner width times progress / max. setMax,
 * setProgress and setProgressColor each store their value and call invalidate, so the next draw
 * uses it.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar drawn as a rounded track with a rounded filled part (progress / max).
 */
public class RoundCornerProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float max = 100f;
    private float progress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setColor(Color.parseColor("#3FC47E"));
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        // Clamped to 0..max using the current max, so set max before progress; a later, smaller
        // max does not re-clamp the stored value.
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the inner height, so each end is a full semicircle.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // A zero max is skipped so progress / max never divides by zero; zero progress draws only
        // the track.
        if (max > 0 && progress > 0) {
            // E.g. inner width 200, progress 30 and max 100: the bar spans 60 px from the left
            // padding.
            rect.set(left, top, left + (right - left) * (progress / max), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
