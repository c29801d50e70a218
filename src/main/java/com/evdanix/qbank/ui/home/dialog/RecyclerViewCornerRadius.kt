/*
 * Rounds a RecyclerView's corners by clipping its canvas to a rounded rectangle before items are
 * drawn. The clip path is built once, on the first global layout, from the measured size and the
 * four stored radii. The listener then removes itself.
 */
package com.evdanix.qbank.ui.home.dialog

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewCornerRadius(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private var clipRect: RectF? = null

    private var topLeft = 0
    private var topRight = 0
    private var bottomRight = 0
    private var bottomLeft = 0

    private var clipPath: Path? = null


    init {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                clipRect = RectF(
                    0f, 0f, recyclerView.measuredWidth.toFloat(), recyclerView.measuredHeight
                        .toFloat()
                )
                clipPath = Path()
                clipPath!!.reset()
                // Each corner gets equal x and y radii, in the order top-left, top-right,
                // bottom-right, bottom-left; for example setCorners(16, 16, 0, 0) rounds only the
                // top edge.
                clipPath!!.addRoundRect(
                    clipRect,
                    floatArrayOf(
                        topLeft.toFloat(),
                        topLeft.toFloat(),
                        topRight.toFloat(),
                        topRight.toFloat(),
                        bottomRight.toFloat(),
                        bottomRight.toFloat(),
                        bottomLeft.toFloat(),
                        bottomLeft.toFloat()
                    ),
                    Path.Direction.CCW
                )
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Call this before the first layout pass, because the radii are read only when the clip path
     * is built and later calls leave the drawn corners unchanged.
     */
    fun setCorners(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomRight = bottomRight
        this.bottomLeft = bottomLeft
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.clipRect(clipRect)
        c.clipPath(clipPath)
    }
}
