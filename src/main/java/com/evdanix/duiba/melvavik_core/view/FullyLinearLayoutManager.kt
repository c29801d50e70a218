/*
 * Lets a RecyclerView size itself from its items rather than from the space it is offered. For
 * each adapter position, it measures an item view with the padding-adjusted parent spec and adds
 * the item's margins. It sums the results along the orientation and takes the cross-axis size from
 * the first pass. The measuredSize buffer is shared scratch space between measureItem and
 * onMeasure.
 */
package com.evdanix.duiba.melvavik_core.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *  @描述：按item测量尺寸自适应RecyclerView宽高

 */

class FullyLinearLayoutManager : LinearLayoutManager {

    private val measuredSize = IntArray(2)

    /**
     * The one-argument constructor of LinearLayoutManager gives the default vertical orientation.
     */
    constructor() : super(null)

    private fun measureItem(recycler: RecyclerView.Recycler?, position: Int, widthSpec: Int, heightSpec: Int, result: IntArray) {
        // Any exception is printed and swallowed. In that case the result array keeps whatever
        // values it held from the previous pass.
        try {
            //始终取第一个item测量
            val view = recycler!!.getViewForPosition(0)
            if (view != null) {
                val p = view.layoutParams as RecyclerView.LayoutParams
                // getChildMeasureSpec combines the supplied spec, the manager's padding and the
                // item's declared width or height into the child spec.
                val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, paddingLeft + paddingRight, p.width)
                val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, paddingTop + paddingBottom, p.height)
                view.measure(childWidthSpec, childHeightSpec)
                result[0] = view.measuredWidth + p.leftMargin + p.rightMargin
                result[1] = view.measuredHeight + p.bottomMargin + p.topMargin
                // Recycling returns the measured view to the pool, so it can be bound again during
                // layout.
                recycler.recycleView(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)
        var width = 0
        var height = 0
        val count = itemCount
        // For example, take a vertical list of three items, each measuring 100px high with top and
        // bottom margins of 8px. Each pass yields 116, so the height is 348, and the width comes
        // from the first pass.
        for (i in 0 until count) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize)
            if (orientation == RecyclerView.HORIZONTAL) {
                width += measuredSize[0]
                if (i == 0) {
                    height = measuredSize[1]
                }
            } else {
                height += measuredSize[1]
                if (i == 0) {
                    width = measuredSize[0]
                }
            }
        }
        // An EXACTLY spec overrides the computed size. AT_MOST and UNSPECIFIED keep the summed
        // value as it is.
        when (widthMode) {
            View.MeasureSpec.EXACTLY -> width = widthSize
            View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED -> {
            }
        }
        when (heightMode) {
            View.MeasureSpec.EXACTLY -> height = heightSize
            View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED -> {
            }
        }
        setMeasuredDimension(width, height)
    }
}
