/*
 * A TextView that draws a round progress ring. It paints an outer stroked circle, an inner
 * gradient arc swept clockwise from the top in proportion to progress (0–100), and a small white
 * dot where the arc starts. Setters store their value and invalidate. setProgressType resets
 * progress to 0 for COUNT or 100 for COUNT_BACK. tickRunnable moves progress one step every
 * timeMillis/100 ms, notifies the listener and reposts itself until progress leaves 0–100. Then it
 * clamps progress and stops.
 */
package com.evdanix.qbank.ui.report.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.qbank.R;

public class QbankCircleShadeProgressbar extends AppCompatTextView {
    private int outlineColor = Color.BLACK;
    private int outlineWidth = ConvertUtils.dp2px(7);
    private ColorStateList inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int progressColor = getResources().getColor(R.color.qbank_color_main);
    private int progressLineWidth = ConvertUtils.dp2px(4);
    private int currentColor;
    private Context context;
    private Paint paint = new Paint();
    /**
     * 100 matches the default COUNT_BACK type, so the ring starts full.
     */
    private float progress = 100;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * This is the time for a full 100-step sweep; the default 60000 gives 600 ms per step.
     */
    private long timeMillis = 60000l;// 多少毫秒的时间范围

    public void setInCircleColor(@ColorInt int inCircleColor) {
        this.inCircleColor = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    public void setOutLineColor(@ColorInt int color) {
        this.outlineColor = color;
        invalidate();
    }

    public void setOutLineWidth(int width) {
        // Unlike setProgressLineWidth, this value is passed through ConvertUtils.dp2px before it is stored.
        this.outlineWidth = ConvertUtils.dp2px(width);
        invalidate();
    }

    public void setProgressColor(@ColorInt int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        // The value is stored as raw pixels.
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = clampProgress(progress);
        invalidate();
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public void setProgressType(ProgressType type) {
        this.progressType = type;
        resetProgress();
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public QbankCircleShadeProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QbankCircleShadeProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint.setAntiAlias(true);
    }

    private float clampProgress(float progress) {
        if (progress > 100f) progress = 100f;
        else if (progress < 0) progress = 0f;
        return progress;
    }

    private void resetProgress() {
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                break;
        }
    }

    private void updateColorFromState() {
        // The colour is resolved for the current drawable state, and the view redraws only when
        // the resolved colour changes.
        int color = this.inCircleColor.getColorForState(getDrawableState(), 0);
        if (currentColor != color) {
            this.currentColor = color;
            invalidate();
        }
    }

    public void releasePaint() {
        if (paint != null) {
            paint = null;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateColorFromState();
    }

    /**
     * Reused on every draw so onDraw does not allocate a Rect.
     */
    final Rect drawingRect = new Rect();

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {

        getDrawingRect(drawingRect);
        // The ring uses the shorter side; a 300x200 view gives circleWidth 200 and radius 100.
        int circleWidth = drawingRect.height() > drawingRect.width() ? drawingRect.width() : drawingRect.height();
        int radius = (circleWidth) / 2;
        // 绘制边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        paint.setColor(outlineColor);
        // Pulling the radius in by half the stroke width keeps the outline inside the square; with
        // outlineWidth 20 the circle is drawn at radius 90 and covers 80–100.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - outlineWidth / 2, paint);

        // draw progress
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(progressLineWidth);
        paint.setAntiAlias(true);
        // The arc is inset by both stroke widths so that it sits inside the outline.
        int innerStrokeOffset = progressLineWidth + outlineWidth;
        // The gradient runs diagonally from the inset top-left to the inset bottom-right and uses
        // two theme colours.
        LinearGradient linearGradient = new LinearGradient(drawingRect.left + innerStrokeOffset, drawingRect.top + innerStrokeOffset, drawingRect.right - innerStrokeOffset, drawingRect.bottom - innerStrokeOffset, context.getResources().getColor(R.color.qbank_daynight_report_02), context.getResources().getColor(R.color.qbank_daynight_report_01), Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
        arcRect.set(drawingRect.centerX() - radius + innerStrokeOffset, drawingRect.centerY() - radius + innerStrokeOffset, drawingRect.centerX() + radius - innerStrokeOffset, drawingRect.centerY() + radius - innerStrokeOffset);
        // -90 degrees is 12 o'clock; progress 25 sweeps 90 degrees, to 3 o'clock.
        canvas.drawArc(arcRect, -90, 360 * progress / 100, false, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The shader is cleared so the dot is solid white instead of taking the gradient.
        paint.setShader(null);
        // arcRect.top at centerX is where the arc starts, so the dot marks the top of the ring.
        canvas.drawCircle(drawingRect.centerX(), arcRect.top, SizeUtils.dp2px(3), paint);
    }

    private RectF arcRect = new RectF();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMod = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMod = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Any side that is not EXACTLY, such as wrap_content or unspecified, falls back to
        // ConvertUtils.dp2px(145).
        int defualWh = ConvertUtils.dp2px(145);
        int measuredWidth = defualWh;
        int measuredHeight = defualWh;
        if (widthMod == View.MeasureSpec.EXACTLY) {
            measuredWidth = width;
        }
        if (heightMod == View.MeasureSpec.EXACTLY) {
            measuredHeight = height;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int identity, float progress);
    }

    private OnProgressChangeListener progressListener;
    /**
     * Passed to the listener as the identity argument.
     */
    private int progressIndex = 0;
    private Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            // Dropping any pending copy first prevents two queued ticks from doubling the speed.
            removeCallbacks(this);
            switch (progressType) {
                case COUNT:
                    progress += 1;// 每次+1
                    break;
                case COUNT_BACK:
                    progress -= 1;// 每次-1
                    break;
            }
            // In COUNT_BACK, going from 1 to 0 still notifies and reposts; the next tick reaches
            // -1, so progress is clamped to 0 and the loop ends without notifying.
            if (progress >= 0 && progress <= 100) {
                if (progressListener != null)
                    progressListener.onProgressChanged(progressIndex, progress);
                invalidate();
                // Long division is used, so 60000 gives 600 ms and any timeMillis below 100 gives
                // a delay of 0.
                postDelayed(tickRunnable, timeMillis / 100);
            } else {
                progress = clampProgress(progress);
            }
        }
    };

    public enum ProgressType {COUNT, COUNT_BACK}

}
