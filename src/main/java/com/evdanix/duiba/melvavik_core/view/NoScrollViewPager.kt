/*
 * Works as a ViewPager that ignores swipes by default: while scrolling is off it never intercepts
 * touches and swallows them itself. Pages can then only change in code until setScroll(true) turns
 * swiping back on.
 */
package com.evdanix.duiba.melvavik_core.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var scrollEnabled = false
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) super.onTouchEvent(ev) else true
    }

    fun setScroll(enabled:Boolean){
        scrollEnabled = enabled
    }
}
