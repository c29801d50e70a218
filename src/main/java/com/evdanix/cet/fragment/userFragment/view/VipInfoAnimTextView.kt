/*
 * ViewFlipper that rotates a set of strings, one every 2000 ms, through two right-aligned,
 * single-line TextViews. setTexts clears pending work, resets the counter and puts the first
 * string into the shown child. With more than one string it starts scheduleNextText. That method
 * writes the next string into the hidden child, flips to it and posts itself again. The loop
 * continues until cancelScheduledText or another setTexts call clears the shared handler's queue.
 */
package com.evdanix.cet.fragment.userFragment.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import app.util.DensityUtils
import com.evdanix.cet.R

class VipInfoAnimTextView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    var mContext: Context? = context
    var mAttrs: AttributeSet? = attrs
    /**
     * A pixel size. init replaces this default with 14sp converted to pixels.
     */
    var mTextSize = 35f
    /**
     * Replaced in init by the exception colour resource before any TextView is created.
     */
    var mTextColor = Color.BLACK
    /**
     * Counts flips since the last setTexts. The string index comes from this count modulo the
     * array size.
     */
    var realCurrentIndex = 0
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so flips
     * run on that thread.
     */
    val mHandler = Handler()
    private fun createTextView(): TextView {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.RIGHT//设置字体水平靠右对齐
        val mTvContent = TextView(mContext)
        // Set in pixels because mTextSize was already converted from sp.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        mTvContent.setMaxLines(1)
        mTvContent.setEllipsize(TextUtils.TruncateAt.END)
        mTvContent.setTextColor(mTextColor)
        mTvContent.setIncludeFontPadding(false)
        mTvContent.setLayoutParams(layoutParams)
        mTvContent.setGravity(Gravity.RIGHT)
        return mTvContent
    }

    /**
     * The colour and size must be set before setupFlipper, because createTextView reads both.
     */
    init {
        //在我的里面特殊处理（商品状态为异常）
        mTextColor = mContext!!.resources.getColor(R.color.cet_user_center_vip_exception)
        mTextSize = DensityUtils.spToPx(context, 14f).toFloat()
        setupFlipper()
    }

    private fun setupFlipper() {
        val animInFromBottom = AnimationUtils.loadAnimation(mContext, R.anim.cet_usercenter_num_in_anim)//轮播动画
        inAnimation = animInFromBottom
        val animOutToBottom = AnimationUtils.loadAnimation(mContext, R.anim.cet_usercenter_num_out_anim)//轮播动画
        outAnimation = animOutToBottom
        // Exactly two children exist: the one shown and the one that receives the next string.
        for (i in 0..1) {
            val textView = createTextView()
            addView(textView)
        }
    }

    /**
     * 开始文字轮播
     *
     * @param texts 轮播的文字
     */
    fun setTexts(texts: Array<String>) {
        if (texts.isEmpty()) {
            return
        }
        // Clears any earlier loop, so repeated calls never run two rotations at the same time.
        mHandler.removeCallbacksAndMessages(null)
        realCurrentIndex = 0
        (currentView as TextView).text = texts[0]
        if (texts.size == 1) {
            return
        }
        scheduleNextText(texts)
    }

    private fun scheduleNextText(texts: Array<String>) {
        mHandler.postDelayed({

            // Finds the child that is not on screen, so the new text is written before it slides
            // in.
            val currentIndex = indexOfChild(currentView)
            val textView: TextView
            if (currentIndex == 0) {
                textView = getChildAt(1) as TextView
            } else {
                textView = getChildAt(0) as TextView
            }
            realCurrentIndex ++
            textView.text = texts[realCurrentIndex % texts.size]
            showNext()//轮播
            scheduleNextText(texts)
        }, 2000)
    }

    /**
     * 取消轮播
     */
    fun cancelScheduledText() {
        // Removes every callback on the handler, which stops the loop after the current flip.
        mHandler.removeCallbacksAndMessages(null)
    }


}
