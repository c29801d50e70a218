/*
 * Inflates cet_progress_layout into this frame and spins its sdv_progress image forever. The
 * animator starts in the constructor, so the view spins from the moment it is created.
 */
package com.evdanix.cet.loadding

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.evdanix.cet.library.R

class CetProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Milliseconds per full turn.
     */
    private val duration = 2000

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.cet_progress_layout, this)
        val imageView = view.findViewById<View>(R.id.sdv_progress) as ImageView
        // Goes from 0 to -360 degrees, one counterclockwise turn. With the linear interpolator and
        // RESTART, each 2000 ms cycle turns at an even 0.18 degrees per ms, then jumps back to 0,
        // which is the same angle as -360.
        val alpha = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -360f)
        val interpolator: TimeInterpolator = LinearInterpolator()
        alpha.interpolator = interpolator
        //设置无限循环
        alpha.repeatCount = ValueAnimator.INFINITE
        //设置循环方式
        alpha.repeatMode = ObjectAnimator.RESTART
        alpha.duration = duration.toLong()
        alpha.start()
    }

}
