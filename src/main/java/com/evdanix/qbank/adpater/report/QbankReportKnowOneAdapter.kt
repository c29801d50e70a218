/*
 * Shows the top level of a knowledge-point report as an accordion. Each row lists a point's name
 * and a colored total/right summary, and at most one row with children is expanded at a time.
 * selectedPosition holds that row, or -1 for none. A click toggles it, and notifyDataSetChanged
 * rebinds every row so the previously open one collapses. An expanded row fills its nested
 * RecyclerView with a new QbankReportKnowThreeAdapter when displayMode is 3 or 5, and with a
 * QbankReportKnowTwoAdapter otherwise.
 */
package com.evdanix.qbank.adpater.report

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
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

class QbankReportKnowOneAdapter : RecyclerView.Adapter<QbankReportKnowOneAdapter.KnowOneViewHolder>() {

    class KnowOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerLayout: ConstraintLayout = itemView.findViewById(R.id.qbank_cl_ione)
        val iconView: ImageView = itemView.findViewById(R.id.qbank_iv_ione_icon)
        val lineView: View = itemView.findViewById(R.id.qbank_iv_ione_line)
        val titleView: TextView = itemView.findViewById(R.id.qbank_tv_ione_title)
        val contentView: TextView = itemView.findViewById(R.id.qbank_tv_ione_content)
        val listView: RecyclerView = itemView.findViewById(R.id.qbank_rv_ione_list)

        init {
            // Each holder gets its vertical layout manager once, before bindItem attaches any
            // adapter to the nested list.
            listView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * A fresh instance replaces this each time an expanded row binds, so only the latest one is
     * referenced.
     */
    lateinit var twoAdapter: QbankReportKnowTwoAdapter
    lateinit var threeAdapter: QbankReportKnowThreeAdapter
    //知识点刷题列表
    var mDataList: List<ReportEntity.PointInfos> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var selectedPosition = -1
    lateinit var mContext: Context
    var displayMode = 0
    override fun onBindViewHolder(holder: KnowOneViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = mDataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnowOneViewHolder {
        // mContext is captured here, so bindItem depends on at least one holder having been
        // created first.
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_report_know_one, parent, false)
        return KnowOneViewHolder(view)
    }

    fun bindItem(holder: KnowOneViewHolder, position: Int) {
        holder.titleView.text = mDataList[position].pointName
        // If hasNumberMap is null, the string templates produce the text null for both counts.
        val dataText = buildSpannedText(mContext, "${mDataList[position].hasNumberMap?.totleCount}", "${mDataList[position].hasNumberMap?.rightCount}")
        holder.contentView.text = dataText
        // The last row's divider is hidden here first, and the expanded branch below turns it back
        // on.
        if (position == mDataList.size - 1) {
            holder.lineView.visibility = View.INVISIBLE
        }

        // Rows without children always show the nqbank_item_nol_substact icon, with no nested list
        // and no divider, whatever selectedPosition is.
        if (mDataList[position].children == null || mDataList[position].children.size < 1) {
            holder.listView.visibility = View.GONE
            holder.iconView.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.lineView.visibility = View.INVISIBLE
        } else if (position == selectedPosition) {
            holder.lineView.visibility = View.VISIBLE
            holder.listView.visibility = View.VISIBLE
            holder.iconView.setImageResource(R.drawable.nqbank_report_sub_daynight)
            when (displayMode) {
            //显示三级
                3, 5 -> {
                    threeAdapter = QbankReportKnowThreeAdapter()
                    holder.listView.adapter = threeAdapter
                    threeAdapter.hideLastLine = true
                    threeAdapter.setNewData(mDataList[position].children)
                }
            //显示二级
                else -> {
                    val isLastData = position == mDataList.size - 1
                    twoAdapter = QbankReportKnowTwoAdapter(mDataList[position].children, isLastData)
                    holder.listView.adapter = twoAdapter
                }
            }
        } else {
            holder.iconView.setImageResource(R.drawable.nqbank_report_add_daynight)
            holder.listView.visibility = View.GONE
            holder.lineView.visibility = View.INVISIBLE
        }

        holder.containerLayout.setOnClickListener {
            // Clicks on rows without children are ignored, so selectedPosition only ever names an
            // expandable row. Clicking the open row sets it to -1, which collapses it.
            if (mDataList[position].children == null || mDataList[position].children.size < 1) {
                return@setOnClickListener
            }
            selectedPosition = if (selectedPosition == position) -1 else position
            notifyDataSetChanged()
        }
    }


    companion object {
        fun buildSpannedText(context: Context, totalCount: String, rightCount: String): SpannableStringBuilder {
            // Builds 共{total}道试题，答对{right}道 and colors both numbers. With total "12" and right "9"
            // the text is 共12道试题，答对9道. The first span covers indices 1 to 3, and indexOf finds 对
            // at index 8, so the second span covers 9 to 10.
            val dataText = SpannableStringBuilder("共$totalCount")

            val color = context.resources.getColor(R.color.qbank_color_main)
            val colorSpan = ForegroundColorSpan(color)
            val colorSpan2 = ForegroundColorSpan(color)
            dataText.setSpan(colorSpan, 1, 1 + totalCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            dataText.append("道试题，答对${rightCount}道")

            val number=dataText.indexOf("对",0)
            val rightStart = number+1
            val rightEnd=rightStart+rightCount.length
            Log.e("knowone", "str2:${dataText.length}dui: ${rightStart}")
            dataText.setSpan(colorSpan2, rightStart, rightEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            return dataText
        }
    }

}
