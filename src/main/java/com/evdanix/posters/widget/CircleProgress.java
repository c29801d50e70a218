/*
 * Draws a count-down ring over the start-up poster and reports once when the time is up. Setting a
 * callback records the start time and posts the ticker. The ticker redraws every 50 ms until 3 s
 * have passed, then stops and calls isCoolDown(true, null). onDraw works out the share of time
 * left from the same start time, so the arc shrinks clockwise from twelve o'clock. Passing null or
 * detaching the view cancels the ticker without calling back.
 */
package com.evdanix.posters.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.posters.model.PosterBean;

/**
 * Count-down ring of the start-up poster: while a callback is set it counts down (3 s) and draws
 * the time left as an arc; at the end it reports isCoolDown(true, null) once.
 */
public class CircleProgress extends View {

    /** Told when the count-down (or a tap that skips it) ends the start-up page. */
    public interface CoolDownCallback {
        void isCoolDown(boolean isCoolDown, PosterBean posterBean);
    }

    /**
     * Full count-down length; onDraw divides the elapsed time by it to get the share left.
     */
    private static final long DURATION_MS = 3000;
    /**
     * Redraw interval, so 3000 / 50 gives about 60 redraws per count-down.
     */
    private static final long FRAME_MS = 50;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CoolDownCallback coolDownCallback;
    private long startTime;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Clearing the callback or detaching sets running to false, so a ticker that is
            // already posted ends here without calling back.
            if (!running) {
                return;
            }
            if (SystemClock.uptimeMillis() - startTime >= DURATION_MS) {
                // running is cleared before the redraw, so onDraw draws the full arc (left = 1)
                // once the time is up.
                running = false;
                invalidate();
                // The field is read once, so the null check and the call use the same callback.
                CoolDownCallback callback = coolDownCallback;
                if (callback != null) {
                    callback.isCoolDown(true, null);
                }
                return;
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.parseColor("#66000000"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
        arcPaint.setColor(Color.WHITE);
    }

    /** Starts the count-down with a callback; null stops it. */
    public void setCoolDownCallback(CoolDownCallback callback) {
        this.coolDownCallback = callback;
        // Dropping any posted ticker first means a second call restarts the count-down instead of
        // running two tickers.
        removeCallbacks(ticker);
        if (callback != null) {
            startTime = SystemClock.uptimeMillis();
            running = true;
            post(ticker);
        } else {
            running = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No ticker runs after detach, so the callback is never fired for a view that is gone.
        removeCallbacks(ticker);
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the ring's stroke inside the view bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(oval, ringPaint);
        float left = 1f;
        if (running) {
            // With 1500 ms gone, left = 1 - 0.5 = 0.5 and the sweep is 180°. Past 3000 ms, min
            // holds the share at 1, so the sweep reaches 0.
            left = 1f - Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION_MS);
        }
        canvas.drawArc(oval, -90, 360 * left, false, arcPaint);
    }
}
