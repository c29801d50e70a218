/*
 * Toggles the isExpand flag of the clicked child of one fixed point, then redraws every row so
 * that child's nested list shows or hides.
 */
package com.evdanix.qbankbase.adpater

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.qbankbase.bean.TitlesReportAI.Point

class ExpandToggleListener(private val point: Point) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        point.children[position].isExpand = !point.children[position].isExpand
        adapter.notifyDataSetChanged()
    }
}
