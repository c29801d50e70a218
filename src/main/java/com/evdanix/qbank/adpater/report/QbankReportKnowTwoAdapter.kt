/*
 * Shows one level of a knowledge-point report as an accordion, with at most one row expanded at a
 * time. Each row gets its point name and a total/right count text, plus a plus or minus icon.
 * Clicking a row that has children toggles `selectedPosition` and rebinds every row. The expanded
 * row fills its nested list through a `QbankReportKnowThreeAdapter` that is kept on that holder.
 * `mContext` is only set in `onCreateViewHolder`, so `bindItem` relies on a holder having been
 * created first.
 */
package com.evdanix.qbank.adpater.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

/**
@desc 知识报告适配器
 */

class QbankReportKnowTwoAdapter(val mDataList: List<ReportEntity.PointInfos>, private val lastIndex: Boolean) :RecyclerView.Adapter<QbankReportKnowTwoAdapter.KnowTwoViewHolder>() {
    /**
     * Taken from the first parent passed to `onCreateViewHolder` and used to build the spanned
     * count text.
     */
    lateinit var mContext: Context
    /**
     * Reassigned on every bind of the expanded row, so it refers only to the adapter of the most
     * recently bound expanded holder.
     */
    lateinit var  threeAdapter: QbankReportKnowThreeAdapter
    /**
     * -1 means no row is expanded; any other value is the index of the single expanded row.
     */
    var selectedPosition =-1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnowTwoViewHolder {
        mContext = parent.context
        return KnowTwoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_report_know_two, parent, false))
    }

    override fun onBindViewHolder(holder: KnowTwoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: KnowTwoViewHolder, position: Int) {
        holder.apply {
            title.text = mDataList[position].pointName
            // When `hasNumberMap` is null, the nullable `toString` produces the text "null" rather
            // than throwing.
            val total  = mDataList[position].hasNumberMap?.totleCount.toString()
            val right =  mDataList[position].hasNumberMap?.rightCount.toString()
            content.text = QbankReportKnowOneAdapter.buildSpannedText(mContext, total, right)
            /*判断是否出现加减号 如果没有子集显示减号图+item*/
            if (mDataList[position].children == null || mDataList[position].children!!.size < 1) {
                // A leaf row gets the minus icon and its nested list stays hidden.
                icon.setImageResource(R.drawable.nqbank_item_nol_substact)
                list.visibility = View.GONE
                line.visibility = View.INVISIBLE
            } else {
                /*如果子集条目当前位置是选中位置展开子集 并把数据填充进去 否则隐藏子集 显示加号图*/
                if (position == selectedPosition) {
                    line.visibility = View.VISIBLE
                    list.visibility = View.VISIBLE
                    // Holders are recycled, so the nested adapter is created once per list;
                    // threeAdapter then points at the adapter of this holder's list.
                    if (list.adapter == null) {
                        threeAdapter = QbankReportKnowThreeAdapter()
                        list.adapter = threeAdapter
                    } else {
                        threeAdapter = list.adapter as QbankReportKnowThreeAdapter
                    }
                    if (mDataList[position].children != null) {
                        threeAdapter.setNewData(mDataList[position].children)
                    }
                    // The nested adapter gets `hideLastLine = true` only when the expanded row is
                    // the last one in this list.
                    threeAdapter.hideLastLine = selectedPosition == mDataList.size - 1
                    icon.setImageResource(R.drawable.nqbank_report_sub_daynight)
                } else {
                    icon.setImageResource(R.drawable.nqbank_report_add_daynight)
                    list.visibility = View.GONE
                    line.visibility = View.INVISIBLE
                }
            }

            /*最后一个条目如果允许显示竖线 否则 不显示竖线 */
            if (position == mDataList.size - 1) {
                // This overrides the line visibility set above. Non-last rows always show the
                // line, and the last row hides it only when `lastIndex` is true. For example, a
                // last row with `lastIndex` set and expanded goes VISIBLE, then INVISIBLE here,
                // then VISIBLE again below.
                if (lastIndex) line.visibility = View.INVISIBLE
            } else {
                line.visibility = View.VISIBLE
            }

            if (selectedPosition == position) {
                line.visibility = View.VISIBLE
            }
            /*条目点击事件 如果当前 位置有孩子则 刷新数据 操作子集*/
            container.setOnClickListener {
                if (mDataList[position].children != null && mDataList[position].children.size > 0) {
                    // Clicking the expanded row collapses it, and clicking another row moves the
                    // expansion there. For example, with 2 selected, a click on 2 gives -1 and a
                    // click on 4 gives 4.
                    selectedPosition = if (selectedPosition == position) -1 else position
                    // A full refresh is used because both the old and the new expanded rows must
                    // be rebound. It also refreshes the `position` each listener captured at bind
                    // time.
                    notifyDataSetChanged()
                }
            }

        }
    }
    override fun getItemCount(): Int {
        return mDataList.size
    }
    class KnowTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.qbank_cl_itwo)
        val icon: ImageView = itemView.findViewById(R.id.qbank_iv_itwo_icon)
        val line: View = itemView.findViewById(R.id.qbank_v_itwo_line)
        val title: TextView = itemView.findViewById(R.id.qbank_tv_itwo_title)
        val content: TextView = itemView.findViewById(R.id.qbank_tv_itwo_content)
        val list: RecyclerView = itemView.findViewById(R.id.qbank_rv_itwo_list)

        init {
            // Each holder gets a vertical layout manager once, at creation, before any nested
            // adapter is attached.
            list.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        }
    }
}
