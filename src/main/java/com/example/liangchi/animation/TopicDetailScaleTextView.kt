/*
 * Renders a rounded-background label that animates between two texts: a fraction from 0 to 1 sets
 * the corner radius, picks which text is shown and sets the view width. animateToState runs a 200
 * ms ValueAnimator whose updates call updateAppearance. setScaleTexts stores both texts and draws
 * the collapsed look at once.
 */
package com.example.liangchi.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import com.evdanix.duiba.luntan.R

class TopicDetailScaleTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    private val mStartRadius = 50
    private val mEndRadius = 50
    /**
     * Extra pixels added to the measured text width for the whole animation, so the width at
     * fraction 1 is this plus the after-text width.
     */
    private val mBaseWidth = 60

    var mBeferScaleText: String = ""
    var mAfterScaleText: String = ""

    // -1 until a state has been animated to
    var mCurrentState = -1

    /**
     * The text switches at fraction 0.8, and the text color is the same in both branches. Width
     * example: a 40 px before-text and a 100 px after-text give 60 + 40 + 60 * fraction, which is
     * 100 at fraction 0 and 160 at fraction 1.
     */
    private fun updateAppearance(fraction: Float) {
        val background = GradientDrawable()
        background.cornerRadius = mStartRadius + (mEndRadius - mStartRadius) * fraction
        background.setColor(resources.getColor(R.color.bang_color1))
        if (fraction < 0.8) {
            this.setTextColor(resources.getColor(R.color.bang_color5))
            this.text = mBeferScaleText
        } else {
            this.setTextColor(resources.getColor(R.color.bang_color5))
            this.text = mAfterScaleText
        }

        // width moves from the "before" text width to the "after" text width as fraction goes 0 -> 1
        val beforeMeasureWidth = mBaseWidth.toFloat() + textWidth(paint, mBeferScaleText)
        val afterMeasureWidth = textWidth(paint, mAfterScaleText)
        val diffWidth = afterMeasureWidth - textWidth(paint, mBeferScaleText)
        val finalWidth = beforeMeasureWidth + diffWidth * fraction
        this.setLayoutParam(finalWidth.toInt())
        this.setBackgroundDrawable(background)
    }

    //convenient method
    private fun textWidth(paint: Paint, str: String?): Int {
        var iRet = 0
        if (str != null && str.length > 0) {
            val len = str.length
            val widths = FloatArray(len)
            paint.getTextWidths(str, widths)
            for (j in 0 until len) {
                iRet += Math.ceil(widths[j].toDouble()).toInt()
            }
        }
        return iRet
    }

    /**
     * Needs layoutParams to be set already, as it is once the view sits in a parent.
     */
    private fun setLayoutParam(width: Int) {
        val layoutParams = layoutParams
        layoutParams.width = width
        setLayoutParams(layoutParams)
    }

    /**
     * Any state other than STATE_EXPANDED runs the reverse animation, from 1 to 0.
     */
    fun animateToState(state: Int) {
        mCurrentState = state
        val animator: ValueAnimator
        if (state == STATE_EXPANDED) {
            animator = ValueAnimator.ofFloat(0f, 1f)
        } else {
            animator = ValueAnimator.ofFloat(1f, 0f)
        }
        animator.duration = 200
        animator.addUpdateListener { animation -> updateAppearance(animation.animatedValue as Float) }
        animator.start()
    }

    fun setScaleTexts(beferScaleText: String, afterScaleText: String) {
        this.mBeferScaleText = beferScaleText
        this.mAfterScaleText = afterScaleText
        updateAppearance(0f)
    }

    companion object {

        val STATE_COLLAPSED = 0
        val STATE_EXPANDED = 1
    }
}
