/*
 * Turns pinch gestures into a uniform scale on the target view. Each gesture multiplies the scale
 * saved at the end of the previous gesture by the detector's factor, and onScaleEnd saves the
 * result. commitScale and resetScale can snap the scale back to 1 and, when keepHeight is false,
 * resize the view's layout height.
 */
package zoom;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger2;

public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    // 定义变量
    private View targetView; // 目标视图
    private ViewGroup container; // 容器
    private float scale = 1.0f; // 当前缩放因子
    /**
     * Scale at the end of the previous gesture; onScale multiplies the gesture factor into it.
     */
    private float baseScale = scale; // 基础缩放因子
    private boolean scaleLocked = false; // 是否锁定缩放
    private boolean keepHeight = true; // 是否保持高度
    public int baseHeight = 0; // 基础高度

    // 构造函数
    ScaleListener(View targetView, ViewGroup container) {
        this.targetView = targetView; // 目标视图
        this.container = container; // 容器
    }

    // 调整布局高度
    private void adjustLayoutHeight() {
        // 获取布局参数
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();

        // 初始化基础高度
        if (baseHeight == 0) {
            // The base height is taken from the container once, the first time the height is
            // adjusted.
            baseHeight = container.getHeight();
        }

        // 调整缩放因子
        if (scale < 1.0f) {
            // Height shrinks inversely with scale and is clamped at scale 1, so it never exceeds
            // baseHeight. For example, baseHeight 1000 and scale 2 give a height of 500.
            scale = 1.0f;
        }

        // 调整高度
        layoutParams.height = (int) (baseHeight * (1.0f / scale));

        // 应用新的布局参数
        targetView.setLayoutParams(layoutParams);
    }

    // 获取当前的缩放因子
    float getScale() {
        return scale;
    }

    // 提交缩放操作
    public void commitScale() {
        // When locked, a gesture that ended below scale 1 springs back to 1; larger scales stay.
        if (scaleLocked) {
            if (baseScale < 1) {
                scale = 1; // 如果缩放因子小于1，则设为1
                targetView.setScaleX(scale); // 设置缩放因子
                targetView.setScaleY(scale); // 设置缩放因子
                baseScale = scale; // 设置基础缩放因子
            }
        }
        // keepHeight starts true, so the height is adjusted only if it becomes false.
        if (!keepHeight) {
            adjustLayoutHeight(); // 调整布局高度
        }
    }

    // 重置缩放操作
    boolean resetScale() {
        scale = 1; // 设置缩放因子为1
        targetView.setScaleX(scale); // 设置缩放因子
        targetView.setScaleY(scale); // 设置缩放因子
        baseScale = scale; // 设置基础缩放因子
        if (!keepHeight) {
            adjustLayoutHeight(); // 调整布局高度
        }
        // Always true, so ZoomController.resetScale always goes on to update the pan limits.
        return true; // 返回true
    }

    // 设置是否锁定缩放
    void setScaleLocked(boolean locked) {
        scaleLocked = locked;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // 计算新的缩放因子
        scale = baseScale * scaleGestureDetector.getScaleFactor();

        // 判断缩放因子是否合法
        if (!Float.isNaN(scale)) {
            // A NaN result leaves the view's scale unchanged.
            targetView.setScaleX(scale); // 设置缩放因子
            targetView.setScaleY(scale); // 设置缩放因子
            Logger2.D("ScaleGestureListener", "current scale:" + scale);
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // 记录基础缩放因子
        baseScale = scale;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the gesture proceed so that onScale is called.
        return true;
    }
}
