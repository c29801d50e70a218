/*
 * An ImageSpan for bitmaps that sets the line's height around the picture in getSize and draws the
 * picture vertically centred in its line in draw.
 */
package com.evdanix.living_sdk.living.duiachat.living.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An emoji picture in chat text, drawn centred on the line's text instead of on its baseline. */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            // With a drawable 40 px tall and a font 24 px from top to bottom, top is 20-6=14 and
            // bottom 20+6=26, so the line reserves 26 px above the baseline and 14 below: 40 in
            // all, the drawable's height.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // This offset centres the drawable in the line's box: with top 0, bottom 60 and a 40 px
        // drawable it is (60-40)/2+0 = 10.
        int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
