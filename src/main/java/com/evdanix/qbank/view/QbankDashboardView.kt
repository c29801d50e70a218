/*
 * Draws a score gauge: a grey 240° track, a green arc whose sweep is value divided by full, and
 * the value printed in the centre. setData stores both numbers and invalidates, so onDraw works
 * everything out again from the current size on each pass.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Score gauge of a mock-exam report: a 240° arc filled by the share of the full score, the score in the middle. */
class QbankDashboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var value = 0.0
    private var full = 100.0
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#E0E0E0") }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#4CAF50"); strokeCap = Paint.Cap.ROUND }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#333333"); textAlign = Paint.Align.CENTER }
    private val box = RectF()

    /** [correct] points of [score] */
    fun setData(correct: Double, score: Double) {
        value = correct
        full = score
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        if (size <= 0f) return
        val stroke = size / 12f
        track.strokeWidth = stroke
        fill.strokeWidth = stroke
        // The arc box is the centred square with side equal to size, inset by one stroke width so
        // the thick stroke stays inside the view.
        box.set((width - size) / 2 + stroke, (height - size) / 2 + stroke, (width + size) / 2 - stroke, (height + size) / 2 - stroke)
        // Angles run clockwise from 3 o'clock, so starting at 150° and sweeping 240° ends at 30°,
        // leaving a 120° gap centred at the bottom.
        canvas.drawArc(box, 150f, 240f, false, track)
        // A zero or negative full score draws no fill instead of dividing; 75 of 100 sweeps 180°,
        // and 120 of 100 is capped at 240°.
        val share = if (full > 0) (value / full).coerceIn(0.0, 1.0) else 0.0
        canvas.drawArc(box, 150f, (240 * share).toFloat(), false, fill)
        text.textSize = size / 5f
        // Whole values print without decimals (80.0 shows as 80); others show one decimal (72.5
        // stays 72.5).
        val label = if (value == Math.floor(value)) value.toLong().toString() else String.format("%.1f", value)
        // Moving the baseline down by a third of the text size roughly centres the digits
        // vertically.
        canvas.drawText(label, width / 2f, height / 2f + text.textSize / 3f, text)
    }
}
