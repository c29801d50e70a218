/*
 * Draws each day cell of a month calendar from the haibin calendar library for a study clock-in
 * record, and reports taps on those cells. MultiMonthView calls onDrawText, onDrawSelected and
 * onDrawScheme for each cell. The scheme string on each Calendar picks the image and the dot
 * color: "1" selects the complete variant, and any other value selects the not-complete one. Today
 * is shown as a text label and gets no image and no dot. Past and future days are told apart using
 * the time ShowStudyClockFragmentViewModel publishes in its companion, or the device clock when
 * that is null.
 */
package com.evdanix.english.words.business.record

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.evdanix.english.words.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MultiMonthView
import com.tencent.mars.xlog.Log
import font.FontHelper
import org.greenrobot.eventbus.EventBus

/**
 * 单月视图，自定义斑点位置
 */
@Suppress("UNUSED_EXPRESSION")
class ClockMonthView internal constructor(mContext: Context) :
    MultiMonthView(mContext) {
    private val TAG = ClockMonthView::class.java.simpleName
    /**
     * Radius of the background circle behind a selected day, converted from dp in init; the next
     * field is the radius of the small status dot drawn under a selected day that is not today.
     */
    private var mRadius: Float=0F
    private var mTodayLabelRadius: Float=0F

    private lateinit var mTextPaint: Paint
    private lateinit var mFutureDayTextPaint: Paint

    private lateinit var mSelectPaint2: Paint
    private lateinit var mSelectBgPaint: Paint
    private val TEXT_SIZE: Float = 14f

    /**
     * Images drawn by onDrawScheme; getSchemeBitmap returns the complete image only for scheme
     * "1".
     */
    lateinit var mNotCompleteBitmap: Bitmap
    lateinit var mCompleteBitmap: Bitmap
    private var mBitmapPaint: Paint

    init {
        mRadius = dp2px(10f).toFloat()
        mTodayLabelRadius = dp2px(2f).toFloat()

        mTextPaint = Paint()
        mTextPaint.textSize = sp2px(TEXT_SIZE).toFloat()
        mTextPaint.color = mContext.resources.getColor(R.color.words_t1)
        mTextPaint.isAntiAlias = true
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.setTypeface(FontHelper.getLazyInstance().value.proMediumTypeface)
        //今天之后的日期
        mFutureDayTextPaint = Paint()
        mFutureDayTextPaint.textSize = sp2px(TEXT_SIZE).toFloat()//字号
        mFutureDayTextPaint.color = mContext.resources.getColor(R.color.words_t3)
        mFutureDayTextPaint.isAntiAlias = true//设置抗锯齿
        mFutureDayTextPaint.textAlign = Paint.Align.CENTER//文字居中
        mFutureDayTextPaint.setTypeface(FontHelper.getLazyInstance().value.proMediumTypeface)
        mSelectPaint2 = Paint()
        mSelectPaint2.isAntiAlias = true
        mSelectBgPaint = Paint()
        mSelectBgPaint.color = mContext.resources.getColor(R.color.clock_color37)
        mSelectBgPaint.isAntiAlias = true
        mNotCompleteBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.words_calendar_no_complete_plan
        )
        mCompleteBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.words_calendar_complete_plan
        )
        mBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBitmapPaint.isFilterBitmap = true
        mBitmapPaint.isDither = true
    }

    /**
     * dp转px
     */
    private fun dp2px(dpValue: Float): Int {
        // Uses the system display density rather than this view's context. With density 3, 10dp
        // becomes 10*3+0.5 = 30.5, truncated to 30, so adding 0.5 rounds to the nearest pixel.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * sp转px
     */
    private fun sp2px(spValue: Float): Int {
        // Same rounding as dp2px, but scaledDensity also applies the user's font scale to text
        // sizes.
        val scale = Resources.getSystem().displayMetrics.scaledDensity
        return (spValue * scale + 0.5f).toInt()
    }


    override fun onPreviewHook() {

    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean

    ) {
        Log.d("$TAG onDrawScheme", "y:${calendar.year} M:${calendar.month} d:${calendar.day}")
        if (calendar.isCurrentDay) {
            //今天不画
            Log.d(TAG,"今日不用画对号")
            return
        }
        // These are the image's top-left corner, not radii: a third of the way across the cell
        // plus 1.5dp, and 5dp below the vertical middle. With x 0, mItemWidth 90 and density 2,
        // the left edge is 0+30+3 = 33. Integer division drops any remainder of the cell size.
        val mRadius = x + mItemWidth / 3 + dp2px(1.5f)
        val mRadius2 = y + mItemHeight / 2 + dp2px(5f)
        canvas.drawBitmap(getSchemeBitmap(calendar.scheme), mRadius.toFloat(), mRadius2.toFloat(), mBitmapPaint)
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelectedPre: Boolean,
        isSelectedNext: Boolean
    ): Boolean {
        val cx = (x + mItemWidth / 2).toFloat()
        val cy = (y + mItemHeight / 2).toFloat()
        // The background circle is drawn for every selected day, today included.
        canvas.drawCircle(cx, cy, mRadius, mSelectBgPaint)
        if (calendar.isCurrentDay) {
            //今天不用小圆点
            Log.d(TAG,"今日不用小圆点")

        }else{
            // The dot center sits mRadius plus 6dp below the cell center, which puts it 6dp under
            // the bottom edge of the background circle.
            canvas.drawCircle(
                cx, (y + mItemHeight / 2).toFloat() + (mRadius + dp2px(6f)), mTodayLabelRadius, mSelectPaint2.apply {
                    color=getSchemeColor( calendar.scheme)
                }
            )
        }
        // Returning false tells MultiMonthView not to also call onDrawScheme for this selected
        // cell, so the dot takes the place of the image.
        return false
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        var cx = (x + mItemWidth / 2).toFloat()
        // Moves the library's text baseline up by 1sp.
        val baseLine = mTextBaseLine + y - sp2px(1f).toFloat()
        if (calendar.isCurrentDay) {
            canvas.drawText(
                context.getString(R.string.words_study_record_today_text), cx,
                baseLine, mTextPaint
            )
        }else{
            // Comparing against getNowTime rather than the device clock lets the coloring follow
            // the server time fetched by the view model. Days at or before that time use the
            // normal paint.
            if (calendar.timeInMillis <= getNowTime()) {
                canvas.drawText(
                    calendar.day.toString(), cx,
                    baseLine, mTextPaint
                )
            } else {
                canvas.drawText(
                    calendar.day.toString(), cx,
                    baseLine, mFutureDayTextPaint
                )
            }
        }
    }

    private fun getSchemeColor(scheme:String): Int {
        if (scheme== "1")
            return resources.getColor(R.color.words_color_calendar_the_day_complete)
        else
            return resources.getColor(R.color.words_color_calendar_the_day_not_complete)
    }


    private fun getSchemeBitmap(scheme:String): Bitmap {
        if (scheme== "1")
            return mCompleteBitmap
        else
            return mNotCompleteBitmap
    }

    /**
     * nowTime is set to null once the view model is cleared, and then the device clock is used.
     */
    private fun getNowTime() = ShowStudyClockFragmentViewModel.nowTime ?: System.currentTimeMillis()

    /**
     * 点击当前月份的日期时发送的事件
     */
    data class OnItemClick(
        private val month: Int,
        val dayTimeMillis: Long
    )

    override fun onClick(view: View?) {
       val index= getIndex()
        // Days from adjacent months that appear in the grid are ignored, so only taps on the shown
        // month produce an event.
        if(!index.isCurrentMonth){
            Log.d(TAG, "${index.month} 不是当前月份")
            return
        }
        // Subscribers receive the month and the tapped day's time in milliseconds.
        @Suppress("DEPRECATION")
        EventBus.getDefault().post(
            OnItemClick(
                index.month, index.timeInMillis
            )
        )
    }

}
