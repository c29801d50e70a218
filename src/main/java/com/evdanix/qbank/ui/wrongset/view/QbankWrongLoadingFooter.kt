/*
 * Switches one footer row between four states, built in code with no layout file. In each state
 * the footer either hides itself or shows a label, with or without a spinner. setState is the only
 * place that changes what is shown. A call with any state but NetWorkError also removes the click
 * listener, so a retry listener does not outlive the error state.
 */
package com.evdanix.qbank.ui.wrongset.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The footer of a paged question list: loading more, the end of the list, or a network error
 * that a tap retries. In the Normal state it is hidden.
 */
class QbankWrongLoadingFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class FooterState { Normal, TheEnd, Loading, NetWorkError }

    private val progress = ProgressBar(context)
    private val label = TextView(context)
    var state = FooterState.Normal
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The 12 dp padding becomes pixels through the screen density; for example, density 3
        // gives 36 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val size = (20 * resources.displayMetrics.density).toInt()
        addView(progress, LayoutParams(size, size))
        label.setTextColor(Color.parseColor("#999999"))
        label.textSize = 13f
        addView(label)
        // Starting in Normal makes the footer GONE, so it takes no space until a load begins.
        setState(FooterState.Normal)
    }

    fun setState(state: FooterState) {
        this.state = state
        when (state) {
            // Only the row is hidden here; the spinner and label keep their old values until show
            // overwrites them.
            FooterState.Normal -> visibility = View.GONE
            FooterState.Loading -> show(true, "加载中...")
            FooterState.TheEnd -> show(false, "没有更多了")
            FooterState.NetWorkError -> show(false, "网络不给力，点击重试")
        }
        if (state != FooterState.NetWorkError) setOnClickListener(null)
    }

    private fun show(loading: Boolean, text: String) {
        visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the label stays centred on its own when no spinner shows.
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        label.text = text
    }
}
