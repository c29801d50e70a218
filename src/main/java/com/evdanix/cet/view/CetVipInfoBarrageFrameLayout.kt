/*
 * Scrolls a looping row of avatar-and-text items from right to left across the layout. A coroutine
 * on the main thread calls moveBarrages every 16 ms. Each call shifts every playing view 2 px
 * left, moves views that have fully passed the left edge to a cache, and brings in the next item
 * once the last view has left enough of a gap. Views taken from the cache are refilled and reused,
 * and they stay children of the layout. Detaching pauses the loop and reattaching resumes it;
 * setData resets everything and starts again.
 */
package com.evdanix.cet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class CetVipInfoBarrageFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * A header that is null or empty hides the avatar view.
     */
    class SimpleBarrageItem(private val header: String?, private val content: String) : BarrageItem {
        override fun getHeaderUri(): String? = header
        override fun getContent(): String = content
    }

    interface BarrageItem {
        fun getHeaderUri(): String?
        fun getContent(): String
    }

    /**
     * Only one refresh loop runs at a time, because startRefresh cancels this job before launching
     * another.
     */
    var mMainJob: Job? = null
    //播放的索引
    var mPlayIndex: Int = 0
    //刷新间隙
    val REFRESH_DURATION: Long = 16
    //刷新的距离
    val REFRESH_DISTANCE = 2f
    //每个View的间隙
    val VIEW_INTERVAL = ConvertUtils.dp2px(80f)

    /**
     * Playing views are ordered by entry, so the last one is the rightmost.
     */
    val mBarrageViews = mutableListOf<View>()//正在播放的view
    val mBarrageCacheViews = mutableListOf<View>()//缓存的view

    val mData = mutableListOf<BarrageItem>()

    var mContext: Context = context

    init {
        initialize()
    }

    /**
     * Only playing views are removed; cached ones stay as children and are reused.
     */
    private fun clearViews() {
        mBarrageViews.forEach { view -> removeView(view) }
        mBarrageViews.clear()
    }

    private fun obtainBarrageView(position: Int): View {
        // Wraps the index around the data; for example, with 3 items, position 4 shows item 1.
        val playIndex = if (mData.size <= 0) 0 else position % mData.size
        // A cached view is moved to the playing list here, which is why callers check contains
        // before adding it. It is not added to the layout again, since it already has this parent.
        val view = if (!mBarrageCacheViews.isEmpty()) {
            val item = mBarrageCacheViews[0]
            mBarrageViews.add(item)
            mBarrageCacheViews.remove(item)
            item
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.cet_item_vip_info_barrage, this, false).apply {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Places each item below the top activity's status bar, plus 50 dp.
                params.topMargin = ImmersionBar.getStatusBarHeight(ActivityUtils.getTopActivity()) + ConvertUtils.dp2px(50f)
                layoutParams = params
            }
        }
        if (playIndex < mData.size) {
            val header = view.findViewById<SimpleDraweeView>(R.id.sdv_barrage_item_header)
            val content = view.findViewById<TextView>(R.id.tv_barrage_item_content)
            if (mData[playIndex].getHeaderUri().isNullOrEmpty()) {
                header.visibility = View.GONE
            } else {
                header.visibility = View.VISIBLE
                header.setImageURI(mData[playIndex].getHeaderUri())
            }
            content.text = mData[playIndex].getContent()
        }
        // Starts just past the right edge.
        view.translationX = this.width.toFloat()
        return view
    }

    private fun moveBarrages() {
        mBarrageViews.forEach { view ->
            view.translationX = view.translationX - REFRESH_DISTANCE
            // A view is cached once it has moved left by at least its own width, that is, once it
            // is fully off screen.
            if (view.translationX < 0 && abs(view.translationX) >= view.width.toFloat()) {
                mBarrageCacheViews.add(view)
            }
        }
        mBarrageCacheViews.forEach { view -> mBarrageViews.remove(view) }
        if (mBarrageViews.size > 0)
        //根据间隙添加view
        {
            val view = mBarrageViews[mBarrageViews.size - 1]
            // The gap is the space between the last view's right edge and the layout's right edge;
            // for example, width 1080, translation 700 and view width 300 give 80 px, which is not
            // enough once VIEW_INTERVAL exceeds that.
            if (width - view.translationX - view.width >= VIEW_INTERVAL) {
                val barrageView = obtainBarrageView(mPlayIndex)
                mPlayIndex++
                if (!mBarrageViews.contains(barrageView)) {
                    mBarrageViews.add(barrageView)
                    addView(barrageView)
                }
            }
        } else {
            // With nothing playing, the next item enters at once.
            val barrageView = obtainBarrageView(mPlayIndex)
            mPlayIndex++
            if (!mBarrageViews.contains(barrageView)) {
                mBarrageViews.add(barrageView)
                addView(barrageView)
            }
        }
    }

    /**
     * 开始刷新
     */
    fun startRefresh() {
        mMainJob?.cancel()
        if (mData.isNotEmpty()) {
            // The loop runs until the job is cancelled, and delay is where the cancellation takes
            // effect.
            mMainJob = GlobalScope.launch(Dispatchers.Main) {
                while (true)
                //通过协程延迟刷新元素
                {
                    moveBarrages()
                    delay(REFRESH_DURATION)
                }
            }
        }
    }

    /**
     * 停止刷新
     */
    fun stopRefresh() {
        // Cleared so that a later attach does not restart a stopped loop.
        mResumeOnAttach = false
        mMainJob?.cancel()
    }

    private var mResumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mResumeOnAttach) {
            mResumeOnAttach = false
            startRefresh()
        }
    }

    override fun onDetachedFromWindow() {
        // Only a loop that was running is marked to resume on the next attach.
        if (mMainJob?.isActive == true) {
            mResumeOnAttach = true
            mMainJob?.cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * 重新设置集合
     */
    fun setData(data: List<BarrageItem>) {
        // Stopping first keeps the loop from moving views while the list and the index are reset.
        stopRefresh()
        mPlayIndex = 0
        clearViews()
        this.mData.clear()
        this.mData.addAll(data)
        startRefresh()
    }

    private fun initialize() {
    }

}
