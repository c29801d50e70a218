/*
 * Toolbar that adds the status bar height to its top padding and measure spec. It replaces the
 * built-in title with its own single-line TextView, laid out centered across the full width. The
 * title text appearance is tracked in titleAppearance so that each rebuilt title view reuses it.
 */
package com.evdanix.arch.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import com.blankj.utilcode.util.BarUtils
import com.evdanix.arch.R

/**
 * 标题居中带状态栏的Toolbar
 */
class ArchActionBar : Toolbar {
    private var titleView: TextView? = null
    /**
     * Read once at construction; later changes to the status bar are not picked up.
     */
    private val statusBarHeight: Int = BarUtils.getStatusBarHeight()
    private var titleAppearance = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.Toolbar, defStyleAttr, 0
        )
        // A missing attribute gives 0, which selects the ArchToolbarTitle default.
        titleAppearance = a.getResourceId(androidx.appcompat.R.styleable.Toolbar_titleTextAppearance, 0)
        a.recycle()
        setTitleTextAppearance(
            context,
            if (titleAppearance == 0) R.style.ArchToolbarTitle else titleAppearance
        )

        // Routes the inflated padding through the override below, so top gains statusBarHeight;
        // e.g. top 0 and status bar 63 give 63.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        setNavigationOnClickListener {
            onBackClick(context, it)
        }
    }

    private fun onBackClick(context: Context, v: View) {
        // Back navigation works only when the view's context is an Activity; otherwise the click
        // does nothing.
        if (context is Activity) {
            context.onBackPressed()
        }
    }

    /**
     * Each non-empty title discards the old view and adds a new one; null or empty removes it.
     */
    private fun setCenterTitle(title: CharSequence?) {
        if (TextUtils.isEmpty(title)) {
            titleView?.let { removeView(it) }
            titleView = null
        } else {
            titleView?.let { removeView(it) }
            titleView = AppCompatTextView(context).also {
                it.setSingleLine()
                it.ellipsize = TextUtils.TruncateAt.END
                it.includeFontPadding = false
                if (titleAppearance != 0) {
                    TextViewCompat.setTextAppearance(it, titleAppearance)
                }
                addView(it)
            }
        }
        titleView?.text = title
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        titleView?.let {
            val lp = it.layoutParams as LayoutParams
            it.measuredHeight
            // -2 is WRAP_CONTENT.
            lp.height = -2
            lp.width = -2

            val titleHeight = it.measuredHeight
            val titleWidth = it.measuredWidth
            // Centers over the whole width, ignoring side padding; width 1080 and title 300 give
            // left 390.
            val left = (r - l - titleWidth) / 2
            // Centers below paddingTop: height 200, paddingTop 63 and title 50 give
            // (200-63-50)/2+63 = 106.
            val top = (b - t - paddingTop - titleHeight) / 2 + paddingTop
            it.layout(left, top, left + titleWidth, top + titleHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Adds statusBarHeight to the raw spec value, which raises its size part.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + statusBarHeight)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Top is always the passed value plus statusBarHeight, so passing back the current
        // paddingTop raises it again by that amount.
        super.setPadding(left, top + statusBarHeight, right, bottom)
    }

    override fun setTitle(title: CharSequence?) {
        // super is not called, so Toolbar's own title view never receives text.
        setCenterTitle(title)
    }

    override fun setTitleTextAppearance(context: Context?, resId: Int) {
        super.setTitleTextAppearance(context, resId)
        titleAppearance = resId
        titleView?.let { TextViewCompat.setTextAppearance(it, resId) }
    }

    override fun setTitleTextColor(color: Int) {
        super.setTitleTextColor(color)
    }
}
