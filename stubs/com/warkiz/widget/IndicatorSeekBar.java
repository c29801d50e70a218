// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served on Maven Central): just the members the
// app calls; a track, progress and thumb drawn on the Canvas, dragged by touch.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress = 0f;
    private int mBackgroundTrackSize;
    private int mProgressTrackSize;
    private int mBackgroundTrackColor = Color.parseColor("#D7D7D7");
    private int mProgressTrackColor = Color.parseColor("#FF4081");
    private int mThumbColor = Color.parseColor("#FF4081");
    private int mThumbSize;
    private boolean mUserSeekable = true;
    private boolean mTracking;
    private OnSeekChangeListener mSeekChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only View sees attrs here, so XML settings such as the range, progress or colors are ignored
     * in this stub and the defaults below apply; the library's IndicatorSeekBar reads its own isb_
     * attributes from the layout.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        mBackgroundTrackSize = (int) (2 * d);
        mProgressTrackSize = (int) (2 * d);
        mThumbSize = (int) (14 * d);
    }

    public float getMax() {
        return mMax;
    }

    public synchronized void setMax(float max) {
        mMax = Math.max(mMin, max);
        if (mProgress > mMax) mProgress = mMax;
        invalidate();
    }

    public float getMin() {
        return mMin;
    }

    public synchronized void setMin(float min) {
        mMin = Math.min(mMax, min);
        if (mProgress < mMin) mProgress = mMin;
        invalidate();
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public synchronized float getProgressFloat() {
        return mProgress;
    }

    public synchronized void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        notify(false);
        invalidate();
    }

    public void thumbColor(int thumbColor) {
        mThumbColor = thumbColor;
        invalidate();
    }

    public void setUserSeekAble(boolean seekAble) {
        mUserSeekable = seekAble;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mSeekChangeListener = listener;
    }

    private void notify(boolean fromUser) {
        if (mSeekChangeListener == null) return;
        SeekParams p = new SeekParams(this);
        p.progress = getProgress();
        p.progressFloat = mProgress;
        p.fromUser = fromUser;
        mSeekChangeListener.onSeeking(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = Math.max(mThumbSize, Math.max(mBackgroundTrackSize, mProgressTrackSize)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbSize / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mThumbSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart(), end = trackEnd();
        float range = mMax - mMin;
        float x = range <= 0 ? start : start + (end - start) * (mProgress - mMin) / range;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mBackgroundTrackColor);
        mPaint.setStrokeWidth(mBackgroundTrackSize);
        canvas.drawLine(x, cy, end, cy, mPaint);
        mPaint.setColor(mProgressTrackColor);
        mPaint.setStrokeWidth(mProgressTrackSize);
        canvas.drawLine(start, cy, x, cy, mPaint);
        if (Color.alpha(mThumbColor) != 0) {
            mPaint.setColor(mThumbColor);
            canvas.drawCircle(x, cy, mThumbSize / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mUserSeekable || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mTracking = true;
                if (mSeekChangeListener != null) mSeekChangeListener.onStartTrackingTouch(this);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    if (mSeekChangeListener != null) mSeekChangeListener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void seekTo(float x) {
        float start = trackStart(), end = trackEnd();
        if (end <= start) return;
        float f = Math.max(0f, Math.min(1f, (x - start) / (end - start)));
        mProgress = mMin + (mMax - mMin) * f;
        notify(true);
        invalidate();
    }
}
