/*
 * Hides the soft keyboard when a touch goes down outside the focused EditText, then lets the touch
 * dispatch normally.
 */
package com.evdanix.clockin.view

import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

 open class ConvertActivityParent : ClockBaseActivity() {

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 按下的时候点击区域如果不是EditView则隐藏键盘
     * @param ev 当前的事件
     * @return
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so drags and lifts never close the keyboard; the !! is
        // reached only when isOutsideEditText returned true, which requires a non-null view.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 点击的区域是否在当前获得焦点的EditText之外
     * @param v
     * @param event
     * @return
     */
     protected fun isOutsideEditText(v: View?, event: MotionEvent): Boolean {
        @Suppress("NAME_SHADOWING")
        var v = v
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            //得到界面的位置
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            //当点击的位置不属于当前的组建时，返回true
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }
}
