/*
 * Draws section headers in a list: titles maps the adapter positions that start a section to their
 * text. getItemOffsets reserves headerHeight above each such item, onDraw paints the header into
 * that gap, and onDrawOver paints a sticky header at the top for the section of the first visible
 * item. The sticky header is shifted up as the next section's header approaches. A
 * LinearLayoutManager is required.
 */
package com.evdanix.cyleria.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cyleria.R
import com.evdanix.tool_core.helper.AppContextHolder
import app.helper.StringUtils2

class FloatingBarItemDecoration(private val titles: Map<Int, String>) : RecyclerView.ItemDecoration() {

    private val headerHeight = StringUtils2.dpToPx(40f)
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = StringUtils2.getColor(R.color.cl_ffffff)
    }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = StringUtils2.getColor(R.color.cl_909399)
        textSize = AppContextHolder
            .context()
            .resources
            .getDimension(R.dimen.ai_report_t_size_14)
    }
    private val textHeight: Int
    private val textBaseline: Int
    private val textMarginLeft: Int

    init {
        val fontMetrics = textPaint.fontMetrics
        // fontMetrics.top is negative, so this is the full glyph box height.
        textHeight = (fontMetrics.bottom - fontMetrics.top).toInt()
        textBaseline = fontMetrics.bottom.toInt()
        textMarginLeft = StringUtils2.dpToPx(30f)
    }

    /**
     * Walks back to the nearest section start; with titles {0:"A", 5:"B"}, position 7 checks 7, 6,
     * 5 and returns "B". Returns null when no key lies at or below the position.
     */
    fun findTitleAt(position: Int): String? {
        var pos = position
        while (pos >= 0) {
            if (titles.containsKey(pos)) {
                return titles[pos]
            }
            pos--
        }
        return null
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // An unbound view yields NO_POSITION (-1), which is never a key, so it gets no offset.
        outRect.set(0, if (titles.containsKey(position)) headerHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (i in 0..parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            val index = layoutParams.viewAdapterPosition
            if (titles.containsKey(index)) {
                // The header fills exactly the gap reserved by getItemOffsets, just above the
                // child's margin.
                val childTop = child.top - layoutParams.topMargin
                c.drawRect(parent.paddingLeft.toFloat(), (childTop - headerHeight).toFloat(), (parent.right - parent.paddingRight).toFloat(), childTop.toFloat(), backgroundPaint)
                // Centers the text box in the header; with headerHeight 120, textHeight 40 and
                // baseline 10, the baseline sits 50 px above childTop.
                c.drawText(titles[index]!!, (child.paddingLeft + textMarginLeft).toFloat(), (childTop - (headerHeight - textHeight) / 2 - textBaseline).toFloat(), textPaint)
            }
        }
    }


    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Throws for any other layout manager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // Assumes a view holder exists for the first visible position.
        val child = parent.findViewHolderForAdapterPosition(position)!!.itemView
        val title = findTitleAt(position)
        if (title == null || title.isEmpty()) {
            return
        }
        // True when the next item starts a different section and less than textHeight of the first
        // child is still visible; with a bottom at 25 and textHeight 40, the header moves up by
        // 15.
        val resetTranslate = findTitleAt(position + 1) != null && title != findTitleAt(position + 1) && (child.height + child.top) < textHeight
        if (resetTranslate) {
            // Save and restore are paired only when translated, so the canvas is always left as it
            // was found.
            c.save()
            c.translate(0f, (child.height + child.top - textHeight).toFloat())
        }
        c.drawRect(parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(), (parent.right - parent.paddingRight).toFloat(), (parent.paddingTop + headerHeight).toFloat(), backgroundPaint)
        c.drawText(title, (child.paddingLeft + textMarginLeft).toFloat(), (parent.paddingTop + headerHeight - textBaseline - (headerHeight - textHeight) / 2).toFloat(), textPaint)
        if (resetTranslate) {
            c.restore()
        }
    }

}
