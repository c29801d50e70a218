/*
 * Draws the badge with its vertical middle at the middle of the line's ascent–descent box, instead
 * of resting it on the baseline.
 */
package duia.living.sdk.chat.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Level badge in front of a chat name, drawn centred on the text line. */
public class LevelImageSpan extends ImageSpan {

    public LevelImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -30 and descent 8 give a middle of 89; half of a 40-high
        // bound is 20, so the badge is drawn from 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
