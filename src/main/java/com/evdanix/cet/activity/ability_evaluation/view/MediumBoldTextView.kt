/*
 * Draws text slightly bolder than normal by stroking glyph outlines as well as filling them.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

class MediumBoldTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        // Set on each draw, before super renders with this paint, so the 1px stroke thickens every
        // glyph.
        paint.strokeWidth = 1f
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }
}
