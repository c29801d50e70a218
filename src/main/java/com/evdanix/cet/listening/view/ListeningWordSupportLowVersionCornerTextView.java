/*
 * TextView that can round its corners by erasing them. With cornerClipEnabled set, onDraw skips
 * normal painting. dispatchDraw then paints the text into a new ARGB bitmap the size of the
 * canvas, cuts the four corners out with DST_OUT paths and draws the bitmap onto the real canvas.
 * With the flag off, it draws as a plain TextView. ListeningWordTextView sets both
 * cornerClipEnabled and cornerRadius.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本圆角
 */
public class ListeningWordSupportLowVersionCornerTextView extends TextView {

    /**
     * 是否需要裁切圆角
     */
    protected boolean cornerClipEnabled = false;
    /**
     * 圆角弧度 正数有效
     */
    int cornerRadius;
    /**
     * Opaque fill with DST_OUT, so wherever a corner path is drawn the bitmap's pixels are cleared
     * to transparent.
     */
    private Paint cornerPaint = new Paint();
    /**
     * Has no xfermode, so the finished bitmap is blended onto the view's canvas in the normal way.
     */
    private Paint bitmapPaint;


    public ListeningWordSupportLowVersionCornerTextView(Context context) {
        this(context, null);
    }

    public ListeningWordSupportLowVersionCornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListeningWordSupportLowVersionCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        // Each corner helper erases the sliver between the view's corner and a quarter circle of
        // cornerRadius. A radius of 0 or less erases nothing.
        if (cornerRadius > 0) {
            int height = this.getHeight();
            Path path = new Path();
            path.moveTo(0, height - cornerRadius);
            path.lineTo(0, height);
            path.lineTo(cornerRadius, height);
            path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90,
                       90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = this.getHeight();
            int width = this.getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - cornerRadius);
            path.arcTo(
                    new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height),
                    0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            path.moveTo(0, cornerRadius);
            path.lineTo(0, 0);
            path.lineTo(cornerRadius, 0);
            // With radius 3, the path runs from (0,3) to (0,0) to (3,0), then along the 6x6 oval
            // from its top point (3,0) anticlockwise to its left point (0,3). It encloses the
            // corner square minus the quarter disc.
            path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int width = this.getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, cornerRadius);
            path.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With clipping on, the text is painted offscreen in dispatchDraw instead.
        if (!cornerClipEnabled) {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With clipping off this step adds nothing, because the text was already painted in
        // onDraw.
        if (!cornerClipEnabled) {
            return;
        }
        // Bitmap.createBitmap throws on a zero width or height, so an empty canvas is skipped.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
            return;
        }
        // A new bitmap is allocated on every draw, sized to the canvas rather than to the view.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                                            Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(bitmap);
        super.onDraw(cacheCanvas);
        super.dispatchDraw(cacheCanvas);
        // The corners are erased after the text so the cut applies to everything painted into the
        // bitmap.
        drawTopLeftCorner(cacheCanvas);
        drawTopRightCorner(cacheCanvas);
        drawBottomLeftCorner(cacheCanvas);
        drawBottomRightCorner(cacheCanvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

}
