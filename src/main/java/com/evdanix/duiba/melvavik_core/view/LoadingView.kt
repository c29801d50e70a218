package com.evdanix.duiba.melvavik_core.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Full-page loading state of BaseOuterLayer: a centred spinning indicator over the content.
 */
class LoadingView(context: Context) : FrameLayout(context) {
    private val progress = ProgressBar(context).apply { isIndeterminate = true }

    init {
        isClickable = true // the page under it takes no touches while it loads
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** shows the view and sets the indicator spinning */
    fun start() {
        visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
    }
}
