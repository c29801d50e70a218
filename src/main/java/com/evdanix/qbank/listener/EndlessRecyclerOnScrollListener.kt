/*
 * Detects when a RecyclerView has been scrolled to its last item and then calls loadMore, which
 * subclasses override. onScrolled records the last visible position for whichever layout manager
 * is in use, and onScrollStateChanged compares that position with the item count once scrolling
 * stops. The layout kind is detected on the first scroll and cached, so at least one onScrolled
 * call must happen before loadMore can fire.
 */
package com.evdanix.qbank.listener

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    private var lastVisiblePosition: Int = 0
    private var lastPositions: IntArray? = null
    private var layoutManagerType: LayoutType? = null
    private var scrollState: Int = 0

    enum class LayoutType {
        LinearLayout, StaggeredGridLayout, GridLayout
    }


    /**
     * 取数组最大值,数组至少   0  ，1
     *
     * @param ints
     * @return
     */
    private fun findMaxValue(ints: IntArray): Int {
        // Starts from the first element, so the array must hold at least one value; for example
        // {4, 7, 5} gives 7.
        var max = ints[0]
        for (i in ints) {
            if (i > max) {
                max = i
            }
        }
        return max
    }

    /**
     * 滑动状态监听
     *
     * @param recyclerView
     * @param newState
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        scrollState = newState
        val layoutManager = recyclerView.layoutManager
        val visibleItemCount = layoutManager!!.childCount
        val totalItemCount = layoutManager!!.itemCount
        // Fires only when the list is idle, has at least one child and the recorded last position
        // is the final index. For example, with 20 items a lastVisiblePosition of 19 triggers
        // loadMore and 18 does not.
        if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= totalItemCount - 1) {
            loadMore(recyclerView)
        }
    }

    /**
     * 滑动监听
     *
     * @param recyclerView
     * @param dx
     * @param dy
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        if (layoutManagerType == null) {
            // GridLayoutManager is tested before LinearLayoutManager because it extends it; in the
            // other order, grids would be classified as linear.
            if (layoutManager is GridLayoutManager) {
                layoutManagerType = LayoutType.GridLayout
            } else if (layoutManager is LinearLayoutManager) {
                layoutManagerType = LayoutType.LinearLayout
            } else if (layoutManager is StaggeredGridLayoutManager) {
                layoutManagerType = LayoutType.StaggeredGridLayout
            } else {
                throw RuntimeException("不支持LayoutManager使用. 有效的是LinearLayoutManager、GridLayoutManager和StaggeredGridLayoutManager")
            }
        }

        when (layoutManagerType) {
            EndlessRecyclerOnScrollListener.LayoutType.LinearLayout -> lastVisiblePosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            EndlessRecyclerOnScrollListener.LayoutType.GridLayout -> lastVisiblePosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            EndlessRecyclerOnScrollListener.LayoutType.StaggeredGridLayout -> {
                val staggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager?
                if (lastPositions == null) {
                    // Allocated once with one slot per span and then reused;
                    // findLastVisibleItemPositions fills it with each span's last visible
                    // position.
                    lastPositions = IntArray(staggeredGridLayoutManager!!.spanCount)
                }
                staggeredGridLayoutManager!!.findLastVisibleItemPositions(lastPositions)
                // The largest per-span position is taken as the list's last visible item.
                lastVisiblePosition = findMaxValue(lastPositions!!)
            }
            else -> {}
        }
    }

    /**
     * 加载更多
     *
     * @param view
     */
    open fun loadMore(view: View) {

    }


}
