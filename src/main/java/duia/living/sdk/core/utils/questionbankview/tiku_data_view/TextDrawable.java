/*
 * Draws a fixed-size badge: a text centred inside a rounded outline, both in one green. The size
 * passed in is reported as the intrinsic size, while drawing follows the bounds the host sets, so
 * the two can differ. Alpha and colour filter go to both paints alike.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable of the given size that shows a short text (a question category written as [text]
 * in the question HTML) centred in a rounded outline.
 */
public class TextDrawable extends Drawable {
    private final int width;
    private final int height;
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(int width, int height, int textSize, String text) {
        this.width = width;
        this.height = height;
        this.text = text == null ? "" : text;
        textPaint.setColor(Color.parseColor("#47C88A"));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setColor(Color.parseColor("#47C88A"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Corner radius is a quarter of the height: a 40 px tall badge gets 10 px corners.
        float r = b.height() / 4f;
        // Inset by 1 px, half the 2 px stroke, so the outline isn't clipped at the edge of the
        // bounds.
        canvas.drawRoundRect(b.left + 1, b.top + 1, b.right - 1, b.bottom - 1, r, r, borderPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline that centres the glyphs vertically: ascent is negative, so with ascent -30 and
        // descent 8 the baseline sits 11 px below the centre.
        float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, b.exactCenterX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
