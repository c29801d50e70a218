package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * One-time guide over the answer page: a dimmed layer with the hint of the guide that
 * setViewModel names; a tap on it (handled by the page) hides it.
 */
class QbankAnswerGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val hint = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
        gravity = Gravity.CENTER
    }

    /** the guide on show, one of the constants below (0 before any) */
    var guide = 0
        private set

    init {
        setBackgroundColor(Color.parseColor("#B3000000"))
        isClickable = true
        addView(hint, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** shows the hint of the given guide */
    fun setViewModel(guide: Int) {
        this.guide = guide
        hint.text = when (guide) {
            wrongTopicGuide -> "左右滑动切换错题，做对的题可以移出错题本"
            lastTitleGuide -> "已经是最后一题了，点击右上角交卷"
            choiceGuideFirst, choiceGuide -> "点击选项作答，左右滑动切换题目"
            materialGuideFirst, materialGuide -> "上方是材料，下方拖动可切换小题"
            subjectiveScoreGuide -> "作答后对照解析给自己打分"
            subjectiveJudgeGuide -> "作答后对照解析判断对错"
            else -> ""
        }
    }

    companion object {
        const val wrongTopicGuide = 1
        const val lastTitleGuide = 2
        const val choiceGuideFirst = 3
        const val choiceGuide = 4
        const val materialGuideFirst = 5
        const val materialGuide = 6
        const val subjectiveScoreGuide = 7
        const val subjectiveJudgeGuide = 8
    }
}
