// Stand-in for GuideView (com.blog.www.guideview, not served on Maven Central): just the members the
// app calls; a dimmed overlay on the activity with the target view cut out and the components beside it.
package com.blog.www.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/** The overlay: a dimmed layer with a transparent hole over the target, children placed around it. */
class MaskView extends ViewGroup {
    private final RectF mTargetRect = new RectF();
    private final Paint mFullingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCorner;
    private int mStyle = Component.ROUNDRECT;
    private boolean mOverlayTarget;
    private boolean mHasTarget;

    MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void setTargetRect(Rect rect) {
        mTargetRect.set(rect);
        mHasTarget = true;
        invalidate();
    }

    void setFullingColor(int color) {
        int a = mFullingPaint.getAlpha();
        mFullingPaint.setColor(color);
        mFullingPaint.setAlpha(a);
    }

    void setFullingAlpha(int alpha) {
        mFullingPaint.setAlpha(alpha);
    }

    void setHighTargetCorner(int corner) {
        mCorner = corner;
    }

    void setHighTargetGraphStyle(int style) {
        mStyle = style;
    }

    void setOverlayTarget(boolean b) {
        mOverlayTarget = b;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            RectF tr = mTargetRect;
            float x, y;
            switch (lp.targetAnchor) {
                case LayoutParams.ANCHOR_LEFT:
                    x = tr.left - cw;
                    y = fit(lp.targetParentPosition, tr.top, tr.bottom, ch);
                    break;
                case LayoutParams.ANCHOR_TOP:
                    y = tr.top - ch;
                    x = fit(lp.targetParentPosition, tr.left, tr.right, cw);
                    break;
                case LayoutParams.ANCHOR_RIGHT:
                    x = tr.right;
                    y = fit(lp.targetParentPosition, tr.top, tr.bottom, ch);
                    break;
                case LayoutParams.ANCHOR_OVER:
                    x = tr.left + (tr.width() - cw) / 2f;
                    y = tr.top + (tr.height() - ch) / 2f;
                    break;
                case LayoutParams.ANCHOR_BOTTOM:
                default:
                    y = tr.bottom;
                    x = fit(lp.targetParentPosition, tr.left, tr.right, cw);
                    break;
            }
            int cx = (int) (x + lp.offsetX), cy = (int) (y + lp.offsetY);
            child.layout(cx, cy, cx + cw, cy + ch);
        }
    }

    private static float fit(int position, float start, float end, int size) {
        switch (position) {
            case LayoutParams.PARENT_END:
                return end - size;
            case LayoutParams.PARENT_CENTER:
                return start + (end - start - size) / 2f;
            case LayoutParams.PARENT_START:
            default:
                return start;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mFullingPaint);
        if (mHasTarget && !mOverlayTarget) {
            if (mStyle == Component.CIRCLE) {
                canvas.drawCircle(mTargetRect.centerX(), mTargetRect.centerY(), Math.max(mTargetRect.width(), mTargetRect.height()) / 2f, mEraser);
            } else {
                canvas.drawRoundRect(mTargetRect, mCorner, mCorner, mEraser);
            }
        }
        canvas.restoreToCount(save);
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    static class LayoutParams extends ViewGroup.LayoutParams {
        static final int ANCHOR_LEFT = 0x01;
        static final int ANCHOR_TOP = 0x02;
        static final int ANCHOR_RIGHT = 0x03;
        static final int ANCHOR_BOTTOM = 0x04;
        static final int ANCHOR_OVER = 0x05;
        static final int PARENT_START = 0x10;
        static final int PARENT_CENTER = 0x20;
        static final int PARENT_END = 0x30;

        int targetAnchor = ANCHOR_BOTTOM;
        int targetParentPosition = PARENT_CENTER;
        int offsetX;
        int offsetY;

        LayoutParams(Context c, android.util.AttributeSet attrs) {
            super(c, attrs);
        }

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
