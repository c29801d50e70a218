// Stand-in for Fresco animated-drawable (not served): an animation with no frames to draw; start() runs it
// through at once (start, then stop reported to the listener), jumpToFrame keeps the frame asked for.
package com.facebook.fresco.animation.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class AnimatedDrawable2 extends Drawable implements Animatable {
    private AnimationListener listener;
    private boolean running;
    private int frame;

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        if (listener != null) listener.onAnimationStart(this);
        stop();
    }

    @Override
    public void stop() {
        if (!running) return;
        running = false;
        if (listener != null) listener.onAnimationStop(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void jumpToFrame(int frameNumber) {
        frame = frameNumber;
        invalidateSelf();
    }

    public int getFrame() {
        return frame;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
