/*
 * Keeps a scaled child view's translation inside its container during one-finger drags, and
 * decides whether a single tap lands on the view. onDown reads the view and container sizes on the
 * first touch. updateScale turns each new scale into per-side translation limits and shifts the
 * view when a scale change pushes it past them. onScroll feeds finger motion through
 * translateHorizontally and translateVertically, which clamp to those limits. translateX and
 * translateY mirror the view's translation, and these methods read them instead of the view, so a
 * translation set on the view elsewhere goes unnoticed.
 */
package zoom;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 处理缩放视图的平移手势
 */
public class PanListener extends GestureDetector.SimpleOnGestureListener {
    // 定义变量
    private View targetView; // 目标视图
    private ViewGroup container; // 容器
    /**
     * Scale from the previous updateScale call; comparing the next scale with it tells zooming in
     * from zooming out.
     */
    private float scale = 1f; // 缩放系数
    private float translateX = 0; // 平移横坐标
    private float translateY = 0; // 平移纵坐标
    private float scaledWidth = 0; // 缩放过后的宽度
    private float scaledHeight = 0; // 缩放过后的高度
    /**
     * Scaled size from the previous updateScale call; half the change since then is the correction
     * offset applied there.
     */
    private float lastScaledWidth = 0; // 上次缩放过后的宽度
    private float lastScaledHeight = 0; // 上次缩放过后的高度
    /**
     * Guards the one-time size capture in onDown.
     */
    private boolean initialized = false; // 是否初始化
    private int viewWidth = 0; // 视图宽度
    private int viewHeight = 0; // 视图高度
    private int containerWidth = 0; // 容器宽度
    private int containerHeight = 0;        // 容器高度
    /**
     * Limits are stored as positive gaps: translateX may range from -leftLimitX to rightLimitX,
     * and translateY from -topLimitY to bottomLimitY.
     */
    private float leftLimitX = 0;           // 横坐标左极限
    private float topLimitY = 0;            // 纵坐标上极限
    private float rightLimitX = 0;          // 横坐标右极限
    private float bottomLimitY = 0;         // 纵坐标下极限
    /**
     * When true, updateScale snaps translation back to 0, and onScroll pans only along an axis
     * where the content is larger than the container.
     */
    private boolean centered = false; // 是否中心
    /**
     * Starts true and gates every vertical pan in onScroll.
     */
    private boolean canScrollY = true; // 是否可在 Y 轴方向平移

    // 构造函数
    PanListener(View targetView, ViewGroup container) {
        this.targetView = targetView; // 目标视图
        this.container = container; // 容器
    }

    /**
     * 水平平移视图
     * @param translate 平移距离
     */
    private void translateHorizontally(float translate) {
        // 未越过边界则直接平移
        if (translate < 0 && (translateX + translate) > -leftLimitX || translate > 0 && (translateX + translate) < rightLimitX) {
            translateX += translate;
            targetView.setTranslationX(translateX);
        } else { // 超出边界则进行极限值修正
            if (translate < 0 && (translateX + translate) < -leftLimitX) {
                translateX = -leftLimitX;
                targetView.setTranslationX(-leftLimitX);
            }
            if (translate > 0 && translateX + translate > rightLimitX) {
                translateX = rightLimitX;
                targetView.setTranslationX(rightLimitX);
            }
        }
    }

    /**
     * 垂直平移视图
     * @param translate 平移距离
     */
    private void translateVertically(float translate) {
        // Same clamping as the horizontal case, using -topLimitY and bottomLimitY.
        if (translate < 0 && (translateY + translate) > -topLimitY || translate > 0 && (translateY + translate) < bottomLimitY) {
            translateY += translate;
            targetView.setTranslationY(translateY);
        } else { // 越过边界
            if (translate < 0 && (translateY + translate) < -topLimitY) {
                translateY = -topLimitY;
                targetView.setTranslationY(-topLimitY);
            }
            if (translate > 0 && (translateY + translate) > bottomLimitY) {
                translateY = bottomLimitY;
                targetView.setTranslationY(bottomLimitY);
            }
        }
    }

    /**
     * 更新缩放系数
     * @param scale 缩放系数
     * @param force 是否强制更新
     */
    void updateScale(float scale, boolean force) {
        //缩放过后的宽度
        this.scaledWidth = (float) viewWidth * scale;
        // viewWidth and viewHeight are captured at the first onDown. Before that they are 0, so
        // both scaled sizes are 0 and the narrower-than-container branches run.
        this.scaledHeight = (float) viewHeight * scale;

        // 计算宽度上的边界值
        if (scaledWidth < (float) containerWidth) { // 缩放后宽度小于容器宽度
            // Narrower than the container: in the centered case translation snaps to 0 on every
            // update. The view scales about its center, so each side grows by half the extra
            // width. For example, left 100, width 200 and scale 1.5 give a growth of 100 and
            // leftLimitX 100 - 50 = 50.
            if (centered) { // 恢复至中心位置
                translateX = 0;
                targetView.setTranslationX(0);
            }
            // 左侧边界
            leftLimitX = targetView.getLeft() - (scaledWidth - (float) viewWidth) / 2;
            // 右侧边界
            rightLimitX = ((float) container.getWidth() - (float) targetView.getRight()) - (scaledWidth - (float) viewWidth) / 2;

            // 缩放过程中动态调整平移
            if (scale > this.scale && translateX < 0 && Math.abs(translateX) > leftLimitX) {
                // 放大且左侧超出边界
                float offset = (scaledWidth - lastScaledWidth) / 2;
                // Zooming in past the left limit: the scaled left edge moved outward by half the
                // growth since the last call, so shifting right by that half holds it in place.
                // For example, a width change from 200 to 260 shifts by 30.
                targetView.setTranslationX(targetView.getTranslationX() + offset);
                translateX += offset;
            } else if (scale > this.scale && translateX > 0 && translateX > rightLimitX) {
                // 放大且右侧超出边界
                float offset = (scaledWidth - lastScaledWidth) / 2;
                // Mirror of the left case: shift left by half the growth.
                targetView.setTranslationX(targetView.getTranslationX() - offset);
                translateX -= offset;
            }
        } else {
            // Wider than the container: recentering happens only when forced, so a pinch that
            // leaves the content larger than the container keeps its pan.
            if (centered && force) {
                translateX = 0;
                targetView.setTranslationX(0);
            }
            // Limits now keep the container covered. For example, with container width 400, view
            // left 100 and right 300, and scale 3, half the growth is 200, so leftLimitX = 200 -
            // 100 = 100 and rightLimitX = 200 - 100 = 100.
            leftLimitX = ((scaledWidth - (float) viewWidth) / 2) - ((float) container.getWidth() - (float) targetView.getRight());
            rightLimitX = ((scaledWidth - (float) viewWidth) / 2) - (float) targetView.getLeft();

            // Zooming out while wider: half the shrink since the last call is added back, so the
            // edge that was held at the container side stays there.
            if (scale < this.scale && translateX < 0 && Math.abs(translateX) > leftLimitX) {
                float offset = (lastScaledWidth - scaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() + offset);
                translateX += offset;
            } else if (scale < this.scale && translateX > 0 && translateX > rightLimitX) {
                float offset = (lastScaledWidth - scaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() - offset);
                translateX -= offset;
            }
        }
        // 高度的边界值
        if (scaledHeight < containerHeight) {
            // Vertical rules match the horizontal ones. Here the limits are computed before
            // centering, which gives the same result because the limits do not depend on
            // translation.
            topLimitY = targetView.getTop() - (scaledHeight - viewHeight) / 2;
            bottomLimitY = container.getHeight() - targetView.getBottom() - (scaledHeight - viewHeight) / 2;
            if (centered) {
                translateY = 0;
                targetView.setTranslationY(0);
            }
            if (scale > this.scale && translateY < 0 && Math.abs(translateY) > topLimitY) {
                float offset = (scaledHeight - lastScaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() + offset);
                translateY += offset;
            } else if (scale > this.scale && translateY > 0 && translateY > bottomLimitY) {
                float offset = (scaledHeight - lastScaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() - offset);
                translateY -= offset;
            }
        } else {
            // Same covering limits as the horizontal wide case, using top and bottom gaps.
            topLimitY = (scaledHeight - viewHeight) / 2 - (container.getHeight() - targetView.getBottom());
            bottomLimitY = (scaledHeight - viewHeight) / 2 - targetView.getTop();
            if (centered && force) {
                translateY = 0;
                targetView.setTranslationY(0);
            }
            if (scale < this.scale && translateY < 0 && Math.abs(translateY) > topLimitY) {
                float offset = (lastScaledHeight - scaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() + offset);
                translateY += offset;
            } else if (scale < this.scale && translateY > 0 && translateY > bottomLimitY) {
                float offset = (lastScaledHeight - scaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() - offset);
                translateY -= offset;
            }
        }

        // Stored last because the zoom-direction tests and offsets above compare against these
        // previous values.
        this.lastScaledWidth = scaledWidth;
        this.lastScaledHeight = scaledHeight;
        this.scale = scale;
    }

    /**
     * 设置是否居中对齐和回弹
     * @param centered 是否居中
     */
    void setCentered(boolean centered) {
        // Set by ZoomController.setStretchable together with the scale lock.
        this.centered = centered;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Sizes and starting limits are read only on the first touch, after layout. Later size
        // changes are not re-read, though several formulas read container.getWidth() and
        // getHeight() live.
        if (!initialized) {
            initialized = true;
            // At scale 1 the limits equal the gaps to the container edges, so the unscaled view
            // can be dragged until one of its edges meets the container's.
            leftLimitX = targetView.getLeft(); // 视图左侧距离容器左侧的距离
            topLimitY = targetView.getTop(); // 视图顶侧距离容器顶侧的距离
            rightLimitX = container.getWidth() - targetView.getRight(); // 视图右侧距离容器右侧的距离
            bottomLimitY = container.getHeight() - targetView.getBottom(); // 视图底侧距离容器底侧的距离

            //初始宽度
            viewWidth = targetView.getWidth();
            //初始高度
            viewHeight = targetView.getHeight();

            //上次缩放后的宽度
            lastScaledWidth = this.viewWidth;
            //上次缩放后的高度
            lastScaledHeight = this.viewHeight;

            //缩放后的宽度
            scaledWidth = this.viewWidth;
            //缩放后的高度
            scaledHeight = this.viewHeight;

            //容器的宽度
            containerWidth = container.getWidth();
            //容器的高度
            containerHeight = container.getHeight();
        }
        // Returning true claims the down event, so the rest of the gesture reaches this detector
        // through the container's touch listener.
        return true;
    }

    /**
     * 拖动
     * @param motionEvent 按下时的事件
     * @param motionEvent1 本次移动事件
     * @param distanceX x 轴的偏移量
     * @param distanceY y 轴的偏移量
     * @return boolean 触摸屏幕时触发
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        // GestureDetector reports distance as previous position minus current, so negating gives
        // the finger's direction of travel.
        float translateX = -distanceX; // x 轴的平移量
        float translateY = -distanceY; // y 轴的平移量

        // 是否可以缩放平移
        if (!centered && !(scale > 1)) {
            translateHorizontally(translateX);
            if (canScrollY) {
            translateVertically(translateY);
            }
        } else {
            if (scaledWidth > containerWidth) {
                translateHorizontally(translateX);
            }
            if (canScrollY && scaledHeight > containerHeight) {
                translateVertically(translateY);
            }
        }
        return super.onScroll(motionEvent, motionEvent1, translateX, translateY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        //点击事件使用父类的控制。提前计算好，View 点击区域

        float x;
        float y;
        float x1;
        float y1;

        // The hit rectangle is the scaled, translated view in container coordinates, or the full
        // container span on an axis where the content is larger. For example, left 100, right 300,
        // scale 1.5 and translateX 20 give x = 100 - 50 + 20 = 70 and x1 = 300 + 50 + 20 = 370.
        x = scaledWidth > containerWidth ? 0 : (float) targetView.getLeft() - ((scaledWidth - (float) viewWidth) / 2) + translateX;

        y = scaledHeight > containerHeight ? 0 : (float) targetView.getTop() - ((scaledHeight - (float) viewHeight) / 2) + translateY;

        //右侧加上中心点偏移到左侧

        x1 = scaledWidth > containerWidth ? containerWidth : container.getWidth() - ((float) container.getWidth() - (float) targetView.getRight() - (scaledWidth - (float) viewWidth) / 2) + translateX;

        //底部加上中心点偏移到上边

        y1 = scaledHeight > containerHeight ? containerHeight : container.getHeight() - ((float) container.getHeight() - (float) targetView.getBottom() - (scaledHeight - (float) viewHeight) / 2) + translateY;

        //判断点击位置是否在矩形范围内
        if (new RectF(x, y, x1, y1)
                .contains(motionEvent.getX(), motionEvent.getY())) {
        // 如果符合条件，则执行点击事件
            targetView.performClick();
        }
        return super.onSingleTapUp(motionEvent);
    }



}
