/*
 * Bottom-anchored guide dialog whose button also acts as a drag handle. A downward drag moves the
 * view with the finger. On release, a small movement becomes a click, a long enough drag dismisses
 * the dialog, and a short drag snaps back. The init block sets the window style up front, and
 * onActivityCreated then installs the touch listener. The listener's fields carry the down
 * coordinates and the drag distance across one gesture.
 */
package com.evdanix.cet.guide.wx.v6574

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF
import dialogconfig.configure
import viewanim.ViewTranslator
import kotlin.math.abs

/**
 * Description 关注公众号引导弹窗
 */
open class MainPage2GuideDF : GuideDF() {

    companion object {
        private val TAG3 = MainPage2GuideDF::class.java.name
        fun getTag() = TAG3

        fun newInstance(sceneId: Int) = MainPage2GuideDF().apply {
            arguments = Bundle().apply {
                putInt("sceneC_id", sceneId)
            }
        }
    }

    init {
        configure {
            setAnimationStyle(R.style.ArchBottomAnimation)
            setDimAmount(0f)
            setWidthPercent(1.0f)
            setCancelable2(true)
            setGravity(Gravity.BOTTOM)
        }
    }

    private var startY = 0  //手指下滑起始坐标
    private var dragDistance = 0  //手指下滑距离
    private var downX = 0f
    private var downY = 0f

    override fun getLayoutId(): Int = R.layout.cet_v6574_guide_data_df2

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupDragToDismiss()
    }

    private fun setupDragToDismiss() {
        // Movement under 7dp on both axes counts as a tap rather than a drag.
        val touchSlop = SizeUtils.dp2px(7f)
        val btnTo3Wx = findRootViewById<View>(R.id.go_to_wx_mp_btn)
        findRootViewById<View>(R.id.go_to_wx_mp_btn)?.setOnTouchListener { v, event ->
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Measured from the down point, so an upward move gives a negative distance
                    // and the view does not follow it.
                    dragDistance = y - startY
                    if (dragDistance > 0) {
                        //手指下滑，当前dialog跟随滑动
                        ViewTranslator.translate(v, dragDistance.toFloat())
                    }
                }
                MotionEvent.ACTION_UP -> {

                    if (abs(event.rawX - downX) < touchSlop && abs(event.rawY - downY) < touchSlop) {
                        //进行了点击事件
                        btnTo3Wx?.performClick()
                    } else {
                        // The threshold is one eighth of the view height. For a 400px view, a 40px
                        // drag snaps back to 0 and a 60px drag dismisses.
                        if (dragDistance > 0) {
                            //下滑松手，距离不足则复位，否则关闭
                            if (dragDistance < v.measuredHeight / 8) {
                                ViewTranslator.translate(v, 0f)
                            } else {
                                dismiss()
                            }
                        }
                    }
                }
            }
            // Returning true consumes every event, which is why a tap has to be replayed through
            // performClick.
            true
        }
    }
}
