/*
 * Draws a ring whose arcs split the full circle by each entry's share of the positive times handed
 * to setData. setData copies the lists and calls invalidate. onDraw then fits a square oval inside
 * the padding and sums the times. With no positive time it paints one light grey ring; otherwise
 * it walks the entries clockwise from twelve o'clock, keeping a running start angle. Each arc
 * takes its colours from the colours list at the same index, and one paint is reused with its
 * shader reset for every arc.
 */
package com.evdanix.cyleria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The learning report's study-time ring: one arc per kind of study, its length the kind's share of
 * the total time, drawn clockwise from the top, each filled with its own colours running along the
 * arc (e.g. end, start, end). With no time at all, an empty grey ring.
 */
public class CircularProgressView extends View {
    /**
     * One stroke paint is reused for every arc, and onDraw resets its colour and shader per arc,
     * so an arc never inherits the previous arc's gradient.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<Float> times = new ArrayList<>();
    private final List<List<Integer>> colors = new ArrayList<>();

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // A 12dp stroke in pixels; with density 2 it is 24px.
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    /** The time of each kind and its colours (same order); draws the ring anew. */
    public void setData(List<Float> times, List<List<Integer>> colors) {
        this.times.clear();
        this.colors.clear();
        if (times != null) {
            this.times.addAll(times);
        }
        if (colors != null) {
            this.colors.addAll(colors);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // The ring is a square that fits the smaller content side. If that side is no wider than
        // the stroke, there is no room and nothing is drawn.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the oval, so the radius is pulled in by half a stroke: size
        // 200px and stroke 24px give r 88, whose outer edge at 100 just meets the content box.
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float total = 0;
        // Null and non-positive times are left out of the total and skipped later, but the loop
        // index still counts them, so colours stay matched to times by position.
        for (Float t : times) {
            if (t != null && t > 0) {
                total += t;
            }
        }
        if (total <= 0) {
            paint.setShader(null);
            paint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        float start = 0;
        for (int i = 0; i < times.size(); i++) {
            Float t = times.get(i);
            if (t == null || t <= 0) {
                continue;
            }
            // Example: times 30 and 10 give a total of 40 and sweeps of 270 and 90, with the
            // second arc starting at 270.
            float sweep = 360f * t / total;
            List<Integer> c = i < colors.size() ? colors.get(i) : null;
            if (c == null || c.isEmpty()) {
                paint.setShader(null);
                paint.setColor(Color.GRAY);
            } else if (c.size() == 1) {
                paint.setShader(null);
                paint.setColor(c.get(0));
            } else {
                int[] cs = new int[c.size()];
                float[] pos = new float[c.size()];
                for (int k = 0; k < cs.length; k++) {
                    cs[k] = c.get(k);
                    // Colour stops are spread evenly over this arc only, as fractions of the full
                    // turn: for start 270, sweep 90 and three colours, the stops are 0.75, 0.875
                    // and 1.0.
                    pos[k] = (start + sweep * k / (cs.length - 1)) / 360f;
                }
                SweepGradient gradient = new SweepGradient(cx, cy, cs, pos);
                Matrix m = new Matrix();
                // The sweep gradient begins at three o'clock while the arcs begin at -90, so
                // rotating it by -90 about the centre lines its stops up with the arcs.
                m.setRotate(-90, cx, cy);
                gradient.setLocalMatrix(m);
                paint.setShader(gradient);
            }
            canvas.drawArc(oval, -90 + start, sweep, false, paint);
            start += sweep;
        }
    }
}
