package qbank.richtext

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span drawn in the given colour, without the link underline.
 */
abstract class ColorClickableSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
