package com.evdanix.duiba.luntan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * The reply screen's input area. While its shade is on (a voice reply is being recorded or
 * played) it is dimmed and its children get no touches.
 */
class ShadeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var shadeVisible = false

    fun setShadeVisible(visible: Boolean) {
        shadeVisible = visible
        setWillNotDraw(false)
        invalidate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = shadeVisible || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean = shadeVisible || super.onTouchEvent(event)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (shadeVisible) canvas.drawColor(Color.argb(0x66, 0, 0, 0))
    }
}
