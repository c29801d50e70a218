/*
 * Draws a grey or coloured ring that fills clockwise from the top in step with a linear animation.
 * setCountdownTime must come before startCountdown, because the animation's length is read when it
 * starts. Each frame sets progress, tells the listener its whole-number part and redraws.
 * stopCountdown and detaching from the window cancel the animation.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A ring that fills clockwise over a countdown (the recording/playing time of a voice reply): set
 * the time with [setCountdownTime], then [startCountdown] tells the listener the progress (0-100)
 * as it fills; [stopCountdown] empties it.
 */
class HoloCircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface ProgressListener {
        fun progressCount(progress: Int)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 4dp of stroke, e.g. 8 px at density 2.
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.GRAY
    }
    private val oval = RectF()
    private var countdownMillis = 0L
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setCountdownTime(millis: Long) {
        countdownMillis = millis
    }

    fun startCountdown(listener: ProgressListener?, color: Int) {
        stopCountdown()
        paint.color = color
        animator = ValueAnimator.ofFloat(0f, 100f).apply {
            // A negative time is clamped to 0, so the ring fills at once.
            duration = countdownMillis.coerceAtLeast(0)
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                // The listener gets progress cut to a whole number, e.g. 42.7 gives 42.
                listener?.progressCount(progress.toInt())
                invalidate()
            }
            start()
        }
    }

    fun stopCountdown() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval is inset by half the stroke so the ring's outer edge is not cut off at the
        // view's bounds.
        val half = paint.strokeWidth / 2
        oval.set(half, half, width - half, height - half)
        // Starts at -90 degrees (top). Each unit of progress is 3.6 degrees, so 25 sweeps 90
        // degrees and 100 sweeps the full circle.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
