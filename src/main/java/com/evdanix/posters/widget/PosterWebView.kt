/*
 * Reports scroll position changes of a WebView to an optional listener as one of three cases:
 * reached the bottom, at the top, or a scroll delta in between. The bottom test runs first, so a
 * page whose content fits exactly at scroll 0 reports the end rather than the top.
 */
package com.evdanix.posters.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class PosterWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mOnScrollChangeListener: OnScrollChangeListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        super.onScrollChanged(l, t, oldL, oldT)
        // contentHeight is scaled to view pixels; for example 1000 × scale 2 = 2000, and height
        // 800 + scrollY 1200 = 2000 is within 1px, which counts as the end.
        if (Math.abs(contentHeight * scale - (height + scrollY)) < 1) {
            if (mOnScrollChangeListener != null)
                mOnScrollChangeListener!!.onPageEnd(l, t, oldL, oldT)
        } else if (scrollY == 0) {
            if (mOnScrollChangeListener != null)
                mOnScrollChangeListener!!.onPageTop(l, t, oldL, oldT)
        } else if (mOnScrollChangeListener != null) {
            // Sends the change since the last callback, not the absolute position.
            mOnScrollChangeListener!!.onScroll(l - oldL, t - oldT)
        }
    }

    interface OnScrollChangeListener {
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onScroll(dx: Int, dy: Int)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }


}
