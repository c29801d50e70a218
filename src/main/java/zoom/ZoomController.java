/*
 * Makes a target view inside a container pinch-zoomable, draggable and tappable by routing the
 * container's touch events. Single-finger events go to a GestureDetector with PanListener for
 * dragging and taps, plus a double-tap listener that resets the scale. Two-finger events go to the
 * pinch detector with ScaleListener, and the new scale is then pushed into PanListener so its drag
 * limits follow. Touch handling stays off until setTouchEnabled(true).
 */
package zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ZoomController {
    /**
     * Holds the current scale; panListener learns it only through updateScale calls made here.
     */
    private ScaleListener scaleState;
    private PanListener panListener;
    private PinchDetector pinchDetector;
    private TapDetector tapDetector;

    private View targetView;
    private ViewGroup containerView;
    private View.OnClickListener clickListener;
    private ScaleCallback scaleCallback;
    /**
     * True between gestures. It turns false on the first pinch-path event and stays false until
     * the final ACTION_UP, so after one finger lifts, the remaining finger's moves still take the
     * pinch path.
     */
    private boolean dragMode = true; // 拖动模式标志
    private boolean zoomEnabled = true; // 允许缩放，true表示允许缩放，false表示禁止缩放
    /**
     * Defaults to false, so onTouch ignores every event until enabled.
     */
    private boolean touchEnabled; // 是否处理触摸事件
    private boolean doubleTapEnabled = true; // 是否允许双击

    private ZoomController(Context context, final ViewGroup containerView, View targetView) {
        this.targetView = targetView;
        this.containerView = containerView;

        // 创建缩放状态和监听器
        scaleState = new ScaleListener(targetView, containerView);
        // 创建拖动
        panListener = new PanListener(targetView, containerView);

        // 创建缩放手势检测器
        pinchDetector = new PinchDetector(context, scaleState);

        // 创建拖动手势检测器
        tapDetector = new TapDetector(context, panListener);
        // A tap that is not part of a double tap reaches the click listener, with the container as
        // the clicked view.
        tapDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) { // 单击侦听
                if (clickListener != null) {
                    clickListener.onClick(containerView);
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) { // 双击侦听
                if (!doubleTapEnabled) {
                    return false;
                }
                // A double tap restores scale 1 only while zooming is enabled.
                if (zoomEnabled) {
                    resetScale(); // 重置缩放状态
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) { // 双击
                return false;
            }
        });

        // The target is made non-clickable so it does not consume touches and they reach the
        // container's listener.
        targetView.setClickable(false); // 禁止目标视图响应点击
        // 设置触摸监听器
        containerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility") // no calls to performClick
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!touchEnabled) {
                    return false;
                }
                // Single-finger events between pinches go to the drag and tap detector.
                if (event.getPointerCount() == 1 && dragMode) { // 检查是否是单指触摸且为拖动模式
                    // 单指拖动,不缩放图片
                    boolean tapResult = tapDetector.onTouchEvent(event); // 拖动手势检测器处理事件
                    // With zoom disabled, every single-finger event is consumed whatever the
                    // detector returns.
                    if (zoomEnabled) {
                        return tapResult; // 返回拖动手势检测结果
                    } else {
                        return true; // 拦截事件
                    }
                } else if (event.getPointerCount() == 2 || !dragMode) { // 双指触摸或不在拖动模式
                    // 双指缩放,更新状态
                    dragMode = event.getAction() == MotionEvent.ACTION_UP;
                    if (dragMode) {
                        // Committed before the scale is pushed to panListener, so a snap-back to 1
                        // is what the drag limits use.
                        scaleState.commitScale(); // 提交缩放状态
                    }

                    // 更新缩放倍数
                    panListener.updateScale(scaleState.getScale(), false); // 更新缩放状态到拖动处理器
                    // The callback receives the scale on every pinch-path event, not only at the
                    // end.
                    if (scaleCallback!=null){
                        scaleCallback.onScale(scaleState.getScale());
                    }
                    return pinchDetector.onTouchEvent(event); // 可双指缩放
                } else {
                    // Three or more fingers in drag mode are consumed only when zoom is disabled.
                    return !zoomEnabled; // 是否禁用缩放
                }
            }
        });
    }

    /**
     * 创建缩放控制器
     * @param context context
     * @param containerView container view
     * @param targetView target view
     * @return ZoomController
     */
    public static ZoomController create(Context context, ViewGroup containerView, View targetView) {
        return new ZoomController(context, containerView, targetView);
    }

    /**
     * 调整布局以适应容器
     */
    private void fitLayoutToContainer() {
        // Runs once before the next draw, when sizes are known, and removes itself first so it
        // does not repeat.
        ZoomController.this.targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ZoomController.this.targetView.getViewTreeObserver().removeOnPreDrawListener(this);

                float viewWidth = ZoomController.this.targetView.getWidth();
                float viewHeight = ZoomController.this.targetView.getHeight();

                float containerWidth = ZoomController.this.containerView.getWidth();
                float containerHeight = ZoomController.this.containerView.getHeight();

                ViewGroup.LayoutParams layoutParams = ZoomController.this.targetView.getLayoutParams();

                float ratio = containerHeight / viewHeight;

                float height;
                // Aspect fit: the width fills the container when the matching height fits. For
                // example, a 200x100 view in a 400x400 container gives height 400 / 200 * 100 =
                // 200, so 400x200. Otherwise a shorter view fills the height only if its scaled
                // width fits, and the layout params are left unchanged otherwise.
                if (viewWidth < containerWidth && (height = containerWidth / viewWidth * viewHeight) <= containerHeight) {
                    layoutParams.width = (int) containerWidth;
                    layoutParams.height = (int) height;
                } else if (viewHeight < containerHeight) {
                    float width = viewWidth * ratio;
                    if (width <= containerWidth) {
                        layoutParams.height = (int) containerHeight;
                        layoutParams.width = (int) width;
                    }
                }
                ZoomController.this.targetView.setLayoutParams(layoutParams);
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    /**
     * 重置缩放状态, 恢复初始状态
     */
    public boolean resetScale() {
        if (scaleState.resetScale()) {
            // 更新到拖动处理器
            panListener.updateScale(scaleState.getScale(), true);
            return true;
        }
        return false;
    }

    /**
     * 设置是否松开后中央回弹
     *
     * @param enable 是否启用
     */
    public void setStretchable(boolean enable) {
        // Enabling this makes scales below 1 spring back, recenters on each scale update, and
        // refits the view to the container.
        scaleState.setScaleLocked(enable);
        panListener.setCentered(enable);
        fitLayoutToContainer(); // 调整到容器内
    }

    /**
     * 设置是事件是否拦截，false表示不拦截，true表示拦截
     * @param touchEnabled true表示拦截
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * 设置点击事件监听器 判断预览界面的单击事件
     *
     * @param listener 监听器
     */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 缩放比例回调，供外部获取当前放大缩小的比例
     */
    public interface ScaleCallback{
        void onScale(float scale);
    }


}
