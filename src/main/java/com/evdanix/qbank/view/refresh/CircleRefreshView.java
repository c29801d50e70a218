package com.evdanix.qbank.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Draws a filled sector whose sweep is percent of a full circle, starting at 90 degrees; a percent
 * below zero is clamped to zero.
 */
public class CircleRefreshView extends View {

    private float percent;
    private Paint paint;
    private RectF rect;

    /**
     * Once a zero-progress frame has been drawn, further negative progress values skip redrawing;
     * any non-negative value clears this flag.
     */
    private boolean atZero;//进度为0且已绘制后，负值进度不再触发重绘

    public CircleRefreshView(Context context) {
        this(context, null);
    }

    public CircleRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFC0C4CC"));
    }

    /**
     * 用于重写设置大小
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        // Half the width-height difference, used to grow the drawing oval above and below so it
        // becomes a square as wide as the view. With a 45 by 39 size that is 3, so the oval spans
        // -3 to 42 vertically and the arc is a circle.
        float leftRight = (getMeasuredWidth()-getMeasuredHeight())/2;//宽高差的一半，用于上下扩展绘制区域
        // Rebuilt on every measure, so it is only set after the first measure; onDraw depends on
        // it.
        rect = new RectF(0 , -leftRight, getMeasuredWidth() , getMeasuredHeight() + leftRight);
    }

    /**
     * 测量宽度
     *
     * @param measureSpec 宽度
     * @return 测量后的宽度
     */
    private int measureWidth(int measureSpec) {
        // Preferred size for WRAP_CONTENT or unspecified specs; AT_MOST still caps it at the
        // parent's limit.
        int preferred = SizeUtils.dp2px(45f);
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * 测量高度
     *
     * @param measureSpec 高度
     * @return 测量后的高度
     */
    private int measureHeight(int measureSpec) {
        int preferred = SizeUtils.dp2px(39f);
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * 获取测量值
     *
     * @param measureSpec 具体实现宽度或高度
     * @param preferred   测量值偏好（倾向）最初的值
     * @return 返回测量值
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // This means the size of this view has been given.
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what
                // we were told to be.
                measurement = Math.min(preferred, specSize);
                break;
            default:
                // UNSPECIFIED mode: the parent gives no limit, so the preferred size is used.
                measurement = preferred;
                break;
        }

        return measurement;
    }

    /**
     * 从90度开始按进度绘制扇形
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(rect, 90f, percent * 360f, true, paint);
        // Marks that a zero frame is on screen so setPercent can stop repeated invalidations for
        // clamped negative input.
        if (percent == 0f) {
            atZero = true;
        }
    }

    //返回当前进度
    public float getPercent() {
        return percent;
    }

    /**
     * 设置当前进度
     *
     * @param percent 进度
     */
    public void setPercent(float percent) {
        // A negative value is clamped to 0 and leaves atZero as it is; this keeps a zero that is
        // already drawn from being redrawn again and again.
        if (percent < 0f) {
            percent = 0f;
        } else {
            atZero = false;
        }
        this.percent = percent;
        // Invalidates again after a zero frame has been drawn only if the new value is not
        // negative.
        if (!atZero)
            invalidateSafely();
    }

    /**
     * 刷新View
     */
    private void invalidateSafely() {
        // invalidate() may only be called on the UI thread; from other threads postInvalidate()
        // queues the redraw.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
