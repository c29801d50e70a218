/*
 * Clips everything the view draws to a rounded rectangle of its full size with 8 dp corners;
 * resumeVideo only calls start.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView whose picture is clipped to rounded corners.
 */
public class RoundVedioview extends VideoView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundVedioview(Context context) {
        this(context, null);
    }

    public RoundVedioview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels once, e.g. 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    /** Goes on playing from where the video stopped. */
    public void resumeVideo() {
        start();
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw, so it follows changes in size.
        clip.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and then restoring to this count limits the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
