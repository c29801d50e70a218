package com.evdanix.duiba.base_core.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: [halfSpace] pixels left and right of each cell (so neighbours stand
 * 2 × halfSpace apart) and [verticalSpace] pixels below each row.
 */
class SpacesGridLayoutManagerItemDecoration(private val halfSpace: Int, private val verticalSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfSpace
        outRect.right = halfSpace
        outRect.bottom = verticalSpace
    }
}
