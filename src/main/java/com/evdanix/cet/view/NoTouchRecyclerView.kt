/*
 * A RecyclerView that never intercepts touches and handles none itself, so its items still get
 * their own events but the list cannot be scrolled by finger, and unhandled events fall back to
 * the parent.
 */
package com.evdanix.cet.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var mContext: Context = context

    init {
        initialize()
    }

    private fun initialize() {
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

}
