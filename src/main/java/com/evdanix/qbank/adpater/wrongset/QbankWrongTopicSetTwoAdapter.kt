/*
 * Binds the second level of testing points in a wrong-question set, where each row shows a name
 * and a question count and can expand into a nested list of child points handled by
 * QbankWrongTopicSetThreeAdapter. Each row keeps two flags on its TestingPointsEntity:
 * isExpandState and isExportPdfState. onBindViewHolder reads these on every bind, so a toggle
 * survives rebinds and is redrawn after notifyDataSetChanged. In mode 2 rows work as PDF-export
 * checkboxes: a parent's choice is pushed down to its children, and a child's change is folded
 * back up to the parent through pdfListener. In other modes a center tap goes to onSetDeleted and
 * the close area to bindTwoAdapter.
 */
package com.evdanix.qbank.adpater.wrongset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import app.qbank.ui.WrongSetActions
import rxview.RxViewClicks
import java.util.concurrent.TimeUnit

/**
 * pdfListener gets a row position and its selected state. The position is -1 when the change
 * started in a child row.
 */
class QbankWrongTopicSetTwoAdapter(
    testingData: ArrayList<TestingPointsEntity>,
    lashIndex: Boolean,
    var listener: WrongSetActions,
    var mode: Int,//2 为导出PDF选择模式
    var pdfListener: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<QbankWrongTopicSetTwoAdapter.PointsOneViewHolder>() {

    /**
     * Set in onCreateViewHolder, which runs before a holder is first bound, and used to build the
     * child list's layout manager.
     */
    private lateinit var context: Context

    var data: ArrayList<TestingPointsEntity> = testingData

    /**
     * When true, the last row hides both bottom dividers unless it is expanded.
     */
    private var hideLastDivider: Boolean = lashIndex

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PointsOneViewHolder, position: Int) {
        //考点名称
        holder.nameView.text = data[position]?.name

        // For example, a doTitleCount of 12 shows as "12道".
        holder.intoTitleView.text = "${data[position].doTitleCount}道"

        // A null or empty child list means there is nothing to expand, so the nested list is
        // hidden and the no-children icon is shown.
        if (data[position].childPoints == null || data[position].childPoints!!.size < 1) {
            holder.childRecycler.visibility = View.GONE
            holder.addImage.setImageResource(R.drawable.nqbank_item_nol_substact)
            //无二级考点
            holder.bottomLine.visibility = View.INVISIBLE
            holder.bottomLine2.visibility = View.INVISIBLE
        } else {
            if (data[position].isExpandState) {
                // The child adapter is rebuilt on every bind of an expanded row, so it always
                // draws the current child flags.
                holder.childRecycler.layoutManager = LinearLayoutManager(context)
                holder.childRecycler.adapter = QbankWrongTopicSetThreeAdapter(
                    data[position].childPoints!!,
                    position == data.size - 1,
                    listener,
                    mode,
                    pdfListener = { i, state ->
                        data[position].isExportPdfState = true
                        data[position].childPoints!!.forEach {
                            // The parent counts as selected only when every child is. The flag
                            // starts as true and any unselected child clears it, so three children
                            // with one unselected leave the parent unselected.
                            if (!it.isExportPdfState) {
                                data[position].isExportPdfState = false
                            }
                        }
                        if (data[position].isExportPdfState) {
                            holder.exportSelectImage.setImageResource(R.drawable.qbank_exported_error_select)
                        } else {
                            holder.exportSelectImage.setImageResource(R.drawable.qbank_exported_error_unselect)
                        }
                        pdfListener(-1, data[position].isExportPdfState)
                    }
                )

                holder.addImage.setImageResource(R.drawable.nqbank_item_substact)
                holder.bottomLine.visibility = View.VISIBLE
                holder.bottomLine2.visibility = View.VISIBLE
                holder.childRecycler.visibility = View.VISIBLE
            } else {
                holder.childRecycler.visibility = View.GONE
                holder.addImage.setImageResource(R.drawable.nqbank_item_add)
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE
            }
        }
        // Other rows always show their dividers. The last row hides them only when hideLastDivider
        // is set.
        if (position == data.size - 1) {
            if (hideLastDivider) {
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE
            }
        } else {
            holder.bottomLine.visibility = View.VISIBLE
            holder.bottomLine2.visibility = View.VISIBLE
        }
        // Expansion overrides the earlier choices, so an expanded row always shows its dividers,
        // even when it is the last row.
        if (data[position].isExpandState) {
            holder.bottomLine.visibility = View.VISIBLE
            holder.bottomLine2.visibility = View.VISIBLE
        }

        // The lambda keeps the position captured at this bind. throttleFirst drops further taps
        // that come within 500 ms of the first.
        RxViewClicks.clicks(holder.centerLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                if (mode == 2) {
                    // Toggling a parent gives all its children the same state and redraws the
                    // nested list, before the row position goes to pdfListener.
                    data[position].isExportPdfState = !data[position].isExportPdfState
                    if (data[position].isExportPdfState) {
                        holder.exportSelectImage.setImageResource(R.drawable.qbank_exported_error_select)
                        if (data[position].childPoints != null && data[position].childPoints!!.isNotEmpty()) {
                            data[position].childPoints!!.forEach {
                                it.isExportPdfState = true
                            }
                            holder.childRecycler.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        holder.exportSelectImage.setImageResource(R.drawable.qbank_exported_error_unselect)
                        if (data[position].childPoints != null && data[position].childPoints!!.isNotEmpty()) {
                            data[position].childPoints!!.forEach {
                                it.isExportPdfState = false
                            }
                            holder.childRecycler.adapter?.notifyDataSetChanged()
                        }
                    }
                    pdfListener(position, data[position].isExportPdfState)
                } else {
                    // Outside mode 2, a center tap passes the row's id to onSetDeleted.
                    listener.onSetDeleted(data[position]!!.id)
                }
            }

        RxViewClicks.clicks(holder.leftLayout).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Only rows that have children can toggle. A full refresh makes onBindViewHolder
                // rebuild or hide the nested list.
                if (data[position].childPoints != null && data[position].childPoints!!.size > 0) {
                    data[position].isExpandState = !data[position].isExpandState
                    notifyDataSetChanged()
                }
            }

        RxViewClicks.clicks(holder.closeLayout).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Hands the caller the position, the backing list and this adapter.
                listener.bindTwoAdapter(position, data, this)
            }
        // Mode 2 swaps the arrow for the checkbox and turns off swiping. The checkbox image is
        // redrawn from isExportPdfState so recycled views match their row.
        if (mode == 2) {
            holder.intoImage.visibility = View.GONE
            holder.exportSelectImage.visibility = View.VISIBLE
            holder.swipeMenu.setSwipeEnable(false)
            if (data[position].isExportPdfState) {
                holder.exportSelectImage.setImageResource(R.drawable.qbank_exported_error_select)
            } else {
                holder.exportSelectImage.setImageResource(R.drawable.qbank_exported_error_unselect)
            }
        } else {
            holder.intoImage.visibility = View.VISIBLE
            holder.exportSelectImage.visibility = View.GONE
            holder.swipeMenu.setSwipeEnable(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsOneViewHolder {
        // Captured here for later use in onBindViewHolder.
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.nqbank_item_wrong_topic_set_two, parent, false)
        return PointsOneViewHolder(view)
    }

    /**
     * Looks up each row's child views once, so binding does not search the layout again.
     */
    class PointsOneViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var intoTitleView: TextView = itemView.findViewById(R.id.qbank_wrong_item_two_into_tv)
        var closeLayout: RelativeLayout = itemView.findViewById(R.id.qbank_wrong_item_two_close_rl)
        var centerLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_two_center_ll)
        var leftLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_two_left_ll)
        var addImage: ImageView =itemView.findViewById(R.id.qbank_item_wrong_item_two_add_iv)
        var nameView: TextView = itemView.findViewById(R.id.qbank_item_wrong_item_two_tv)
        var childRecycler: RecyclerView = itemView.findViewById(R.id.qbank_item_wrong_item_two_rv)
        var topLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_two_top_line)
        var bottomLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_two_bottom_line)
        var bottomLine2: View = itemView.findViewById(R.id.qbank_item_wrong_item_two_bottom_line2)
        var intoImage: ImageView = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
        var exportSelectImage: ImageView =itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)
        var swipeMenu: SwipeMenuLayout = itemView.findViewById(R.id.qbank_wrong_slide_sml_one)
    }
}
