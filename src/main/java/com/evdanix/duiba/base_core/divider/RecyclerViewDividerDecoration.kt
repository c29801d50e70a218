/*
 * Draws a solid horizontal divider below RecyclerView items. getItemOffsets reserves dividerHeight
 * pixels under every item. onDraw fills that gap across the parent's width, inset by padding and
 * the optional side margins, using one shared paint whose color is set once at construction.
 */
package com.evdanix.duiba.base_core.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDividerDecoration
/**
 * @param dividerHeight     分割线高度
 * @param dividerColor      分割线颜色
 * @param needBottomDivider 是否需要显示底部分割线
 * @param leftMargin        左边边距
 * @param rightMargin       右边边距
 */
(val dividerHeight: Int, val dividerColor: Int, val needBottomDivider: Boolean = false, val leftMargin: Int = 0, val rightMargin: Int = 0) : RecyclerView.ItemDecoration() {
    private val dividerPaint: Paint = Paint()

    init {
        dividerPaint.color = dividerColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets the gap, including the last, even when its divider is not drawn.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val left = parent.paddingLeft + leftMargin
        val right = parent.width - parent.paddingRight - rightMargin
        // Example: with 5 attached children and needBottomDivider false, bars are drawn under
        // children 0 to 3. Only attached children are counted, so the last one on screen is
        // skipped even if more items follow off-screen.
        val lastRecyclerItem :Int=if(needBottomDivider) childCount else childCount -1
        for (childIndex in 0 until lastRecyclerItem) {
            val child = parent.getChildAt(childIndex)
            // Each bar spans from the child's bottom edge down by dividerHeight, filling the
            // offset reserved above.
            c.drawRect(left.toFloat(), (child.bottom).toFloat(), right.toFloat(), (child.bottom + dividerHeight).toFloat(), dividerPaint)
        }
    }
}
