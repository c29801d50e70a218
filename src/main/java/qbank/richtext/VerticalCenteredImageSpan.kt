/*
 * Image span that lines its drawable up with the middle of the font's ascent-to-descent band, both
 * when measuring and when drawing, instead of on the baseline.
 */
package qbank.richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span centred on the line's text rather than sitting on its baseline.
 */
class VerticalCenteredImageSpan(drawable: Drawable?, verticalAlignment: Int) : ImageSpan(drawable!!, verticalAlignment) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            // For example, ascent -28 and descent 8 give a height of 36 and a centre of -10. A 40
            // px image then sets ascent -30 and descent 10, so the line takes the image's height.
            val fontHeight = fontFm.descent - fontFm.ascent
            val centerY = fontFm.ascent + fontHeight / 2
            fm.ascent = centerY - rect.height() / 2
            fm.top = fm.ascent
            fm.descent = centerY + rect.height() / 2
            fm.bottom = fm.descent
        }
        // Width is bounds.right, which is the width when bounds start at 0.
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // y is the baseline. Adding the font's mid-line, e.g. (8 + -28) / 2 = -10, and lifting by
        // half the image height puts the image's centre on that line.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
