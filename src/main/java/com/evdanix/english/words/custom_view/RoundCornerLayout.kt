/*
 * Clips everything the children draw to a rounded rectangle the size of the view, rebuilt on each
 * draw from the current width, height and radius.
 */
package com.evdanix.english.words.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout that clips itself and its children to rounded corners of the given radius (px; 0 = square). */
class RoundCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var radius = 0f
    private val clipPath = Path()
    private val rect = RectF()

    fun setRoundLayoutRadius(radius: Int) {
        this.radius = radius.toFloat()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // A radius of 0 or less draws the children unclipped.
        if (radius <= 0f) {
            super.dispatchDraw(canvas)
            return
        }
        clipPath.reset()
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The save count restores the canvas after the children draw, so the clip does not reach
        // later drawing by the parent.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
