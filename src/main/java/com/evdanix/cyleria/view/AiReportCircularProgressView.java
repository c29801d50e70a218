/*
 * Draws a grey-by-default ring and a rounded progress arc clamped to 0-100. setProgress sets the
 * value at once. animateProgress drives the same field through a ValueAnimator and redraws on
 * every frame. Each way of setting the value cancels the other's running animation, and so does
 * detaching the view.
 */
package com.evdanix.cyleria.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A ring that shows a percentage (0-100): a background ring and, over it from the top clockwise, an
 * arc of the progress. Colours are given as colour resources; the progress may be set at once or
 * animated.
 */
public class AiReportCircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private ValueAnimator animator;

    public AiReportCircularProgressView(Context context) {
        this(context, null);
    }

    public AiReportCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp of stroke, for example 12px at a density of 3; both rings use the same width.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeWidth(stroke);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(Color.parseColor("#CB982A"));
    }

    public void setBackColor(@ColorRes int colorRes) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setProgColor(@ColorRes int colorRes) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** Shows the progress (clamped to 0-100) at once, ending any running animation. */
    public void setProgress(int progress) {
        // Cancelling first stops a running animation from overwriting this value on its next
        // frame.
        if (animator != null) {
            animator.cancel();
        }
        // Clamps the value: for example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the ring from 0 to the progress over the given milliseconds. */
    public void animateProgress(int progress, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        final int target = Math.max(0, Math.min(100, progress));
        // The animation always starts from 0, whatever is showing now.
        animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // The field follows each frame, so getProgress during an animation returns the value
            // in between.
            AiReportCircularProgressView.this.progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from redrawing a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is the largest centred square, inset by half the stroke so the stroke stays
        // inside the view. For example, with 200x120 and a 12px stroke: size is 120, half is 6,
        // and the oval runs from 46,6 to 154,114.
        float half = backPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        if (progress > 0) {
            // The arc starts at -90, which is 12 o'clock, and sweeps 3.6 degrees per point, so 25
            // reaches 3 o'clock. The float factor keeps the division from truncating. At 0 no arc
            // is drawn.
            canvas.drawArc(oval, -90, 360f * progress / 100, false, progPaint);
        }
    }
}
