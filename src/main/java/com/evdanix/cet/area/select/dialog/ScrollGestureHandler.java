/*
 * Turns touch input into vertical scroll distances for a ScrollCallback. Drags report pixel
 * movement directly from onTouchEvent, while flings and startScroll drive a Scroller that a
 * Handler polls, reporting the change on each message. Message 0 runs the first phase. When it
 * ends, onScrollFinished is called and message 1 takes over, carrying any scroll that callback
 * starts. The end of phase 1 calls onScrollStopped, and the scrolling flag keeps the start and
 * stop calls paired.
 */
package com.evdanix.cet.area.select.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollGestureHandler {
    private GestureDetector gestureDetector;
    private ScrollCallback callback;
    private Scroller scroller;
    /**
     * Scroller position at the previous poll; the handler reports lastY minus the new position.
     */
    private int lastY;
    private float lastTouchY;
    private Handler handler;
    private Context context;
    private boolean scrolling;

    private GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastY = 0;
            // The velocity is negated so the delta keeps the drag sign: a downward fling
            // (velocityY 1000) moves the scroller from 0 toward, say, -30, and lastY - currY gives
            // +30.
            scroller.fling(0, lastY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            postScrollMessage(0);

            return true;
        }
    };

    public ScrollGestureHandler(Context context, ScrollCallback callback) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.callback = callback;
        this.context = context;

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scroller.computeScrollOffset();
                int currY = scroller.getCurrY();
                int delta = lastY - currY;
                lastY = currY;

                if (delta != 0) {
                    ScrollGestureHandler.this.callback.onScrolled(delta);
                }

                // With int positions, a gap below 1 means the final position is reached, so the
                // scroller is forced finished there.
                if (Math.abs(currY - scroller.getFinalY()) < 1) {
                    scroller.getFinalY();
                    scroller.forceFinished(true);
                }

                // The message's what value picks the phase: ending phase 0 hands over to phase 1,
                // and ending phase 1 reports the stop.
                if (!scroller.isFinished()) {
                    handler.sendEmptyMessage(msg.what);
                } else if (msg.what == 0) {
                    onFlingFinished();
                } else {
                    notifyScrollEnd();
                }
            }
        };
    }

    private void removeScrollMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * postScrollMessage(1) drops any pending message 0, so a startScroll made inside
     * onScrollFinished keeps running under phase 1.
     */
    private void onFlingFinished() {
        callback.onScrollFinished();
        postScrollMessage(1);
    }

    private void postScrollMessage(int message) {
        removeScrollMessages();
        handler.sendEmptyMessage(message);
    }

    private void notifyScrollStart() {
        if (!scrolling) {
            scrolling = true;
            callback.onScrollStarted();
        }
    }

     void notifyScrollEnd() {
        if (scrolling) {
            callback.onScrollStopped();
            scrolling = false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touching down stops a running fling and drops queued polls, so the finger takes
                // over at once.
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                removeScrollMessages();
            } break;

            case MotionEvent.ACTION_MOVE: {
                // The cast truncates, and lastTouchY moves only when a whole pixel is reported.
                // Moves of 0.4 px each give 0, then 0 (0.8 in total), then 1 (1.2 in total), so
                // small moves add up instead of being lost.
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    notifyScrollStart();
                    callback.onScrolled(distance);
                    lastTouchY = event.getY();
                }
            } break;
        }

        // When the detector does not handle the up event, as when there is no fling, the finish
        // notification runs at once.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            onFlingFinished();
        }

        return true;
    }

    /**
     * A zero time means 400 ms. lastY resets to 0 because the scroll starts at position 0.
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastY = 0;
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        postScrollMessage(0);
        notifyScrollStart();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * Only the scroller is stopped; a queued poll then finds it finished and ends the phase as
     * usual.
     */
    public void stopScroll() {
        scroller.forceFinished(true);
    }

    public interface ScrollCallback {
        void onScrolled(int distance);
        void onScrollFinished();
        void onScrollStarted();
        void onScrollStopped();
    }
}
