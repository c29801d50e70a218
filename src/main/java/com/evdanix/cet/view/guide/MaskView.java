package com.evdanix.cet.view.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * The guide overlay: a dimmed layer over the whole window with a clear hole over the anchor view,
 * and the guide items laid out next to the hole. An item's x says on which side of the hole it
 * goes (1 left, 2 right, 3 below, 4 above, 5 over it) and y how it lines up along that side
 * (16 start, 32 end, 48 centre); its margins shift it further.
 */
class MaskView extends ViewGroup {

    static final int ANCHOR_LEFT = 1, ANCHOR_RIGHT = 2, ANCHOR_BOTTOM = 3, ANCHOR_TOP = 4, ANCHOR_OVER = 5;
    static final int FIT_START = 16, FIT_END = 32, FIT_CENTER = 48;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect target = new Rect();
    private final RectF targetF = new RectF();

    MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.BLACK);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void setMaskAlpha(int alpha) {
        maskPaint.setAlpha(alpha);
        invalidate();
    }

    void setTargetRect(Rect rect) {
        target.set(rect);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            switch (p.x) {
                case ANCHOR_LEFT:
                    left = target.left - w;
                    top = fit(p.y, target.top, target.bottom, h);
                    break;
                case ANCHOR_RIGHT:
                    left = target.right;
                    top = fit(p.y, target.top, target.bottom, h);
                    break;
                case ANCHOR_TOP:
                    top = target.top - h;
                    left = fit(p.y, target.left, target.right, w);
                    break;
                case ANCHOR_OVER:
                    left = fit(p.y, target.left, target.right, w);
                    top = fit(FIT_CENTER, target.top, target.bottom, h);
                    break;
                case ANCHOR_BOTTOM:
                default:
                    top = target.bottom;
                    left = fit(p.y, target.left, target.right, w);
                    break;
            }
            left += p.marginLeft;
            top += p.marginTop;
            child.layout(left, top, left + w, top + h);
        }
    }

    private static int fit(int fit, int start, int end, int size) {
        if (fit == FIT_END) {
            return end - size;
        }
        if (fit == FIT_CENTER) {
            return (start + end - size) / 2;
        }
        return start;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        targetF.set(target);
        canvas.drawRoundRect(targetF, 12f, 12f, clearPaint);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    static class LayoutParams extends ViewGroup.LayoutParams {
        int x = ANCHOR_BOTTOM;
        int y = FIT_START;
        int marginLeft;
        int marginTop;

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
