/*
 * Binds third-level knowledge-point rows with a name and the same total/right summary built by
 * QbankReportKnowOneAdapter.buildSpannedText. The parent adapter sets hideLastLine before passing
 * the data in with setNewData.
 */
package com.evdanix.qbank.adpater.report

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

class QbankReportKnowThreeAdapter :
        BaseQuickAdapter<ReportEntity.PointInfos, QbankReportKnowThreeAdapter.KnowThreeViewHolder>(R.layout.nqbank_item_report_know_three) {

    var hideLastLine = false

    class KnowThreeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val lineView = itemView.findViewById(R.id.qbank_v_ithree_line2) as View
        val titleView = itemView.findViewById(R.id.qbank_tv_ithree_title) as TextView
        val contentView = itemView.findViewById(R.id.qbank_tv_ithree_content) as TextView
    }

    override fun convert(helper: KnowThreeViewHolder, item: ReportEntity.PointInfos?) {
        helper.titleView?.text = item?.pointName
        val dataText = QbankReportKnowOneAdapter.buildSpannedText(mContext, "${item?.hasNumberMap?.totleCount}", "${item?.hasNumberMap?.rightCount}")
        helper.contentView?.text = dataText
        // The divider is reset to visible on every bind because rows are recycled. It is then
        // hidden only when hideLastLine is true and the item equals the last element of mData.
        helper.lineView?.visibility = View.VISIBLE
        if (item == mData.get(mData.size -1) && hideLastLine) {
            helper.lineView?.visibility = View.INVISIBLE
        }
    }
}
