/*
 * Lists a user's question-paper records. Each row shows the paper type, name and time, plus either
 * a continue marker or a finished summary chosen from doStatus. RecordViewHolder looks up its
 * views once when created, and convert only fills them in. For finished records, colorText tints
 * just the count digits inside the total and wrong-answer texts.
 */
package com.evdanix.qbank.adpater

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.QuestionRecordEntity

class QbankQuestionRecordAdapter : BaseQuickAdapter<QuestionRecordEntity, QbankQuestionRecordAdapter.RecordViewHolder>(R.layout.nqbank_item_questionrecord_list) {
    override fun convert(helper: RecordViewHolder, entity: QuestionRecordEntity?) {
        helper.getPaperTypeView()?.let {
            it.text = entity?.paperTypeName
        }
        helper.getPaperNameView()?.let {
            it.text = entity?.paperName
        }
        helper.getTimeView()?.let {
            it.text = entity?.doTime
        }
        // Status 0 or 2 shows the continue marker and hides the summary, and 100 does the reverse.
        // Any other status, or a null entity, leaves both visibilities as they were on the reused
        // row.
        when (entity?.doStatus) {
            2, 0 -> {
                helper.getFinishLayout()?.let {
                    it.visibility = View.GONE
                }
                helper.getContinueView()?.let {
                    it.visibility = View.VISIBLE
                }
            }
            100 -> {
                helper.getFinishLayout()?.let {
                    it.visibility = View.VISIBLE
                }
                helper.getContinueView()?.let {
                    it.visibility = View.GONE
                }
                helper.getTotalNumView()?.let {
                    // The digits start after the two-character prefix, so totalNums 25 gives "共
                    // 25道" with the span from index 2 to 4 covering "25".
                    it.text = colorText(R.color.qbank_c_6c6f76, "共 ${entity!!.totalNums}道", 2, 2 + (entity.totalNums.toString().length))
                }
                helper.getErrorNumView()?.let {
                    // This prefix is three characters long, so errorNums 3 gives "做错 3道" with the
                    // span covering index 3 only.
                    it.text = colorText(R.color.qbank_c_f5444b, "做错 ${entity!!.errorNums}道", 3, 3 + (entity.errorNums.toString().length))
                }
            }
        }
    }

    /**
     * Colours content from start up to, but not including, end using the given colour resource.
     * Indices outside the text make setSpan throw IndexOutOfBoundsException.
     */
    fun colorText(color: Int, content: String, start: Int, end: Int): SpannableString {
        val string = SpannableString(content)
        string.setSpan(ForegroundColorSpan(mContext.resources.getColor(color)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * Caches the row's views at construction so each bind skips findViewById. The getters below
     * simply hand back these cached views.
     */
    class RecordViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private var paperTypeView: TextView = itemView.findViewById(R.id.qbank_tv_item_record_typename)

        private var paperNameView: TextView = itemView.findViewById(R.id.qbank_tv_item_record_name)

        private var totalNumView: TextView = itemView.findViewById(R.id.qbank_tv_item_record_totalnum)

        private var errorNumView: TextView = itemView.findViewById(R.id.qbank_tv_item_record_erronum)

        private var timeView: TextView = itemView.findViewById(R.id.qbank_tv_item_record_time)

        private var finishLayout: LinearLayout = itemView.findViewById(R.id.qbank_ll_item_record_finish)

        private var continueView: TextView = itemView.findViewById(R.id.qbank_tv_item_record_goon)

        fun getPaperTypeView() = paperTypeView

        fun getPaperNameView() = paperNameView

        fun getTotalNumView() = totalNumView

        fun getErrorNumView() = errorNumView

        fun getTimeView() = timeView

        fun getFinishLayout() = finishLayout

        fun getContinueView() = continueView
    }
}
