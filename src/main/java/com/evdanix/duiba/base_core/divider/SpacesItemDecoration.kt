package com.evdanix.duiba.base_core.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels after each item but the last (to the right, for horizontal lists) and
 * [verticalSpace] pixels below each item.
 */
class SpacesItemDecoration(private val space: Int, private val verticalSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.right = if (position != RecyclerView.NO_POSITION && position < count - 1) space else 0
        outRect.bottom = verticalSpace
    }
}
