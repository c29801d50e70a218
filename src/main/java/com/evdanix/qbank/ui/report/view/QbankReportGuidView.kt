package com.evdanix.qbank.ui.report.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * First-visit guide over a report screen: dims the screen and shows a hint picture just above the
 * "continue" button it points at (beside it on the right, or centred over it). A tap on the guide
 * is handled by the screen (it hides the guide).
 */
class QbankReportGuidView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /** picture right-aligned over a side "continue" button */
        const val TYPE_GOON = 0
        /** picture centred over a centred "continue" button */
        const val TYPE_CENTER_GOON = 1
        /** the score-rate layout's pictures */
        const val TYPE_RATE_GOON = 2
        const val TYPE_RATE_CENTER_GOON = 3

        fun sGoon() = TYPE_GOON
        fun sCenterGoon() = TYPE_CENTER_GOON
        fun aCenterGoon() = TYPE_RATE_CENTER_GOON
        fun aCenterGoonAlt() = TYPE_RATE_GOON
    }

    /** the positions as the AI report names them */
    object guidPosition {
        fun rightPosition() = TYPE_GOON
        fun centerPosition() = TYPE_CENTER_GOON
    }

    object GuidStyle {
        fun defaultStyle() = TYPE_CENTER_GOON
    }

    val rightImg = ImageView(context)
    val centerImg = ImageView(context)
    val rateRightImg = ImageView(context)
    val rateCenterImg = ImageView(context)

    init {
        setBackgroundColor(Color.parseColor("#99000000"))
        for (img in listOf(rightImg, centerImg, rateRightImg, rateCenterImg)) {
            img.visibility = View.GONE
            addView(img, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun imageOf(type: Int): ImageView = when (type) {
        TYPE_CENTER_GOON -> centerImg
        TYPE_RATE_GOON -> rateRightImg
        TYPE_RATE_CENTER_GOON -> rateCenterImg
        else -> rightImg
    }

    fun setPositionDrawable(type: Int, drawableRes: Int) {
        imageOf(type).setImageResource(drawableRes)
    }

    fun attachTo(target: View, type: Int) = showGuide(target, type)

    /** shows only the picture of [type], placed just above [target] */
    fun showGuide(target: View, type: Int) {
        val img = imageOf(type)
        for (i in 0 until childCount) getChildAt(i).visibility = if (getChildAt(i) === img) View.VISIBLE else View.GONE
        post {
            val here = IntArray(2)
            val there = IntArray(2)
            getLocationInWindow(here)
            target.getLocationInWindow(there)
            val left = there[0] - here[0]
            val top = there[1] - here[1]
            val centred = type == TYPE_CENTER_GOON || type == TYPE_RATE_CENTER_GOON
            img.x = if (centred) left + (target.width - img.width) / 2f else (left + target.width - img.width).toFloat()
            img.y = (top - img.height).toFloat().coerceAtLeast(0f)
        }
    }
}
