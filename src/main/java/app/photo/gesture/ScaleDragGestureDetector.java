/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureCallback.
 * onTouchEvent first feeds each event to an Android ScaleGestureDetector, which calls back into
 * onScale and onScaleEnd, and then tracks which finger is active and uses its movement for drags
 * and flings. A drag starts only once that finger has moved at least the system touch slop. A
 * fling is reported on lift only if a drag was in progress and the speed reaches the system
 * minimum fling velocity. The velocity tracker lives from a down event until the matching up or
 * cancel.
 */
package app.photo.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * This class detects scale and drag gestures, allowing you to register a
 * callback (listener) which will be called when these gestures occur.
 */
public class ScaleDragGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Marks that no finger is tracked; findPointerIndex is then asked for pointer id 0 instead.
     */
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Both thresholds come from ViewConfiguration, in pixels and in pixels per second, scaled for
     * the display.
     */
    private final float touchSlop;
    private final float minFlingVelocity;

    // Needed for touch events
    float lastX;
    /**
     * lastX and lastY hold the active finger's position at the down event or at the last drag
     * step, so each onDrag gets the movement since then.
     */
    float lastY;

    /**
     * The id follows one finger across events; the index is that finger's position in the current
     * event and is looked up again for every event, because indices shift as fingers come and go.
     */
    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    /**
     * Created on each down and recycled and cleared on up or cancel, so it is null between
     * gestures; every use checks for null.
     */
    private VelocityTracker velocityTracker;
    /**
     * Set once movement passes the touch slop, and cleared only on the next down.
     */
    private boolean dragging;

    private final GestureCallback listener;
    private final ScaleGestureDetector scaleDetector;

    public ScaleDragGestureDetector(Context context, GestureCallback listener) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * If reading by index fails, for example when findPointerIndex gave -1, the X of the event's
     * first pointer is used instead.
     */
    private float getActiveX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    /**
     * Same fallback as getActiveX, for Y.
     */
    private float getActiveY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * Pointers are updated before the action is handled so that getActiveX and getActiveY read the
     * right finger for this event; on a down, for example, the id is set before the start position
     * is read. Always returns true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 先交给缩放手势检测器，再更新触摸点并处理拖动/滑动
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();

        updatePointers(action, event);
        handleTouchAction(action, event);
        return true;
    }

    /**
     * 更新激活触摸点的 id 和索引
     *
     * @param action 手势动作
     * @param event  触摸事件
     */
    private void updatePointers(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = event.getPointerId(0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activePointerId = INVALID_POINTER_ID;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {  //有一根手指抬起 不一定是激活触摸点 如果是激活触摸点 则更新激活触摸点信息
            final int pointerIndex = event.getActionIndex();
            final int pointerId = event.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // 激活触摸点抬起了, 从还在触摸的点中选择出一个新的活动触摸点
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = event.getPointerId(newPointerIndex);
                lastX = event.getX(newPointerIndex);
                lastY = event.getY(newPointerIndex);
            }
        }

        // After up or cancel the id is invalid, so the index of pointer id 0 is looked up; a -1
        // result is handled by the getActiveX and getActiveY fallbacks.
        int pointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        activePointerIndex = pointerIndex;
    }

    /**
     * 根据不同触摸事件 处理拖动并维护速度跟踪器
     */
    private void handleTouchAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // 获取速度跟踪器 用于分析手指移动的速度和方向
                velocityTracker = VelocityTracker.obtain();
                // 第一根手指按下操作
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                // The down position is the reference point for the touch slop check.
                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = getActiveX(event);
                float y = getActiveY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                //移动距离达到 touchSlop 才开始拖动
                if (!dragging) {
                    // lastX and lastY stay at the down point until dragging starts, so the slop
                    // test measures total travel and the first onDrag carries all of it: with
                    // touchSlop 8, offsets of (3, 4) and then (6, 8) from the down point give
                    // distances 5 and 10, and the second fires onDrag(6, 8).
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    // Only moves made while dragging are added after the down event, so the fling
                    // speed reflects the drag itself.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                //正在拖动时计算抬起时的速度，达到最小滑动速度则回调滑动
                if (dragging) {
                    if (null != velocityTracker) {
                        // The lift position becomes the start point passed to onFling.
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);
                        velocityTracker.addMovement(event);
                        // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The velocities are negated: a finger moving left at 1200 px/s (vX =
                            // -1200) gives onFling a velocityX of 1200, provided the larger
                            // absolute component reaches minFlingVelocity.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // Recycled whether or not a fling fired, which returns the tracker to the system
                // pool; it must not be used afterwards.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
    }

    /**
     * Returning false for a NaN or infinite factor tells ScaleGestureDetector the event was not
     * handled, so it keeps accumulating span until it gets a usable factor.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // 缩放系数为 NaN 或无穷大时不缩放
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;
        listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    /**
     * Returning true lets every pinch go ahead; false would make the detector stop recognising
     * that gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    /**
     * onGestureEnd is called only here, at the end of a pinch; a drag that ends on up or cancel
     * does not trigger it.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        listener.onGestureEnd();
    }
}
