/*
 * Draws a filled area clipped to the largest circle that fits the view, with a sine curve as its
 * top edge. Setters only store a value and request a redraw. onDraw rebuilds the shape each frame
 * and, while started with a positive wave height, advances the phase and asks for the next
 * animation frame, so the motion runs as a redraw loop.
 */
package com.evdanix.cyleria.ui.tormevel.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A lesson's progress as water in a round cell: the water stands at progress percent of the
 * height, its surface a sine wave of wavesHeight px that moves while the water is started.
 */
public class WaveProgressView extends View {
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    /**
     * Kept within 0..100 by setProgress; 0 draws nothing.
     */
    private int progress;
    private float wavesHeight;
    private boolean waterStart;
    /**
     * Wave offset in radians; only onDraw advances it.
     */
    private float phase;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterPaint.setColor(Color.parseColor("#F8ECD4"));
    }

    /** 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setWavesHeight(float wavesHeight) {
        this.wavesHeight = wavesHeight;
        invalidate();
    }

    public void setWaterColor(int color) {
        waterPaint.setColor(color);
        invalidate();
    }

    /** Moves the wave (true) or holds it still (false). */
    public void setWaterStart(boolean start) {
        this.waterStart = start;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Returning here also ends the animation loop, since the next frame is only requested
        // further down.
        if (w == 0 || h == 0 || progress == 0) {
            return;
        }
        // Water line measured from the top: h 200 and progress 30 give 200 × 0.7 = 140, so the
        // bottom 60 px are filled.
        float level = h * (1f - progress / 100f);
        wavePath.reset();
        wavePath.moveTo(0, h);
        // One full sine period spans the width, sampled every 4 px; the final lineTo(w, h) reaches
        // the right edge even when w is not a multiple of 4.
        for (int x = 0; x <= w; x += 4) {
            float y = level + (float) (wavesHeight * Math.sin(2 * Math.PI * x / w + phase));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.save();
        Path clip = new Path();
        // The radius is half the shorter side, so a non-square view shows a centred circle.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();
        if (waterStart && wavesHeight > 0) {
            // At 0.15 rad per frame, one full wave passes every 2π / 0.15 ≈ 42 frames. The loop
            // stops once waterStart is false or wavesHeight is not positive.
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
