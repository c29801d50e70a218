/*
 * Lets a row slide by scrolling its own content (scrollX from 0 to the delete button width), which
 * brings the button in from the right. onInterceptTouchEvent picks the row on down and takes over
 * the gesture once the move is mostly horizontal; onTouchEvent then slides the row and settles it
 * on lift. openRow remembers the row left open between gestures.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a list row slide left to show its delete button (the button sits right of the row's
 * content, [ItemSlideCallback.getDeleteButtonWidth] wide). A row slid more than half opens fully,
 * else it closes; touching another row first closes the open one.
 */
class ItemSlideHelper(context: Context, private val callback: ItemSlideCallback) : RecyclerView.OnItemTouchListener {

    interface ItemSlideCallback {
        fun getChildViewUnder(x: Float, y: Float): View?
        fun getDeleteButtonWidth(holder: RecyclerView.ViewHolder): Int
        fun getChildViewHolder(childView: View): RecyclerView.ViewHolder?
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var target: RecyclerView.ViewHolder? = null
    private var openRow: View? = null
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var sliding = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x; downY = e.y; lastX = e.x; sliding = false
                val child = callback.getChildViewUnder(e.x, e.y)
                val open = openRow
                // A down on another row, or on empty space where child is null, closes the open
                // row and takes the whole gesture; target is still null from the last lift, so
                // onTouchEvent ignores the rest of it.
                if (open != null && open !== child) {
                    open.scrollTo(0, 0)
                    openRow = null
                    return true
                }
                target = child?.let { callback.getChildViewHolder(it) }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                // Only a horizontal drag past the slop starts a slide: with slop 16, dx -30 and dy
                // 10 slide, while dx -30 and dy 40 leave the list to scroll.
                if (target != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true
                    lastX = e.x
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val holder = target ?: return
        val row = holder.itemView
        val max = callback.getDeleteButtonWidth(holder)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (sliding) {
                // Moving left raises scrollX (lastX 300 to e.x 280 adds 20); the clamp keeps the
                // row from sliding right or past the button.
                val x = (row.scrollX + (lastX - e.x)).toInt().coerceIn(0, max)
                row.scrollTo(x, 0)
                lastX = e.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // With max 200, a lift at scrollX 120 opens the row to 200 and 90 closes it; a max
                // of 0 always closes.
                if (max > 0 && row.scrollX > max / 2) {
                    row.scrollTo(max, 0)
                    openRow = row
                } else {
                    row.scrollTo(0, 0)
                    if (openRow === row) openRow = null
                }
                sliding = false
                target = null
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
