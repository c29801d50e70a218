/*
 * Renders a three-level tree of Points for an answer report. Expansion state lives in each Point's
 * isExpand, which is read on every bind. An expanded first-level row nests the second-level
 * adapter over its children, and a click there flips that child's flag through
 * ExpandToggleListener. An expanded second-level row nests the leaf adapter. Each level shows the
 * name and a count line with the total and correct numbers colored.
 */
package com.evdanix.qbankbase.adpater

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.TitlesReportAI.Point

class QbankAnswerReportTreeAdapter : BaseQuickAdapter<Point, BaseViewHolder>(R.layout.qbank_report_tree_first_point_item) {

    override fun convert(helper: BaseViewHolder?, item: Point?) {
        convertPoint(helper!!, item)
    }

    protected fun convertPoint(helper: BaseViewHolder, point: Point?) {
        // Counts come from hasNumberMap under the keys "totle" and "right". A missing key renders
        // as the text "null", and that text is colored with its length of 4.
        val size = "${point!!.hasNumberMap["totle"]}"
        val right = "${point.hasNumberMap["right"]}"
        val info = SpannableString("共${size}道试题,答对${right}道")
        // highlight the total count and the correct count
        info.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_group22)), 1, size.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The second span starts after "共", the total and the six characters "道试题,答对", which gives
        // the offset 7 + size.length. With a total of "12" and right "9", the spans are [1,3) and
        // [9,10).
        info.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_group22)), 7 + size.length, 7 + size.length + right.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.qbank_report_tree_tv_name, point.pointName)
                .setText(R.id.qbank_report_tree_tv_info, info)

        // Only an expanded point gets a new layout manager and a second-level adapter over its
        // children on each bind. A collapsed row's nested list is hidden by updateExpandState
        // below.
        if (point.isExpand) {
            val rvPoint = helper.getView<RecyclerView>(R.id.qbank_report_tree_rv_point)
            rvPoint.layoutManager = LinearLayoutManager(mContext)
            val adapter = QbankAnswerReportTreeSecondAdapter(point.children)
            // The listener holds this point, so a click position in the nested list indexes
            // point.children directly.
            adapter.setOnItemClickListener(ExpandToggleListener(point))
            rvPoint.adapter = adapter
        }
        updateExpandState(helper, point)
    }

    /**
     * BaseViewHolder.setGone takes true for visible and false for GONE. An expanded point
     * therefore shows the line and the nested list with the collapse icon, and a collapsed point
     * hides both and shows the expand icon.
     */
    fun updateExpandState(helper: BaseViewHolder, item: Point) {
        if (item.isExpand) {
            helper.setGone(R.id.qbank_report_tree_v_line, true)
                    .setGone(R.id.qbank_report_tree_rv_point, true)
                    .setImageResource(R.id.qbank_report_tree_iv_state, R.drawable.qbank_report_tree_collapse)
        } else {
            helper.setGone(R.id.qbank_report_tree_v_line, false)
                    .setGone(R.id.qbank_report_tree_rv_point, false)
                    .setImageResource(R.id.qbank_report_tree_iv_state, R.drawable.qbank_report_tree_expand)
        }
    }


    /**
     * Second-level adapter whose data is the children list of one first-level point, so
     * ExpandToggleListener flips flags on the same objects this adapter binds.
     */
    class QbankAnswerReportTreeSecondAdapter(date: List<Point>)
        : BaseQuickAdapter<Point, BaseViewHolder>(R.layout.qbank_report_tree_second_point_item, date) {

        override fun convert(helper: BaseViewHolder?, item: Point?) {
            convertPoint(helper!!, item)
        }

        protected fun convertPoint(helper: BaseViewHolder, point: Point?) {
            val size = "${point!!.hasNumberMap["totle"]}"
            val right = "${point.hasNumberMap["right"]}"
            val info = SpannableString("共${size}道试题,答对${right}道")
            info.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_group22)), 1, size.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            info.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_group22)), 7 + size.length, 7 + size.length + right.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            helper.setText(R.id.qbank_report_tree_tv_name, point.pointName)
                    .setText(R.id.qbank_report_tree_tv_info, info)

            // No click listener is set on the leaf adapter, so third-level rows never toggle.
            if (point.isExpand) {
                val rvPoint = helper.getView<RecyclerView>(R.id.qbank_report_tree_rv_point)
                rvPoint.layoutManager = LinearLayoutManager(mContext)
                val adapter = QbankAnswerReportTreeThirdAdapter(point.children)
                rvPoint.adapter = adapter
            }
            updateExpandState(helper, point)

            // The last row hides its connecting line; with three children, that is the row at
            // layoutPosition 2.
            if (data.size == helper.layoutPosition + 1) {
                helper.setGone(R.id.qbank_report_tree_v_line, false)
            }
        }

        /**
         * Unlike the first level, this toggles only the nested list and the arrow icon and leaves
         * the connecting line alone.
         */
        fun updateExpandState(helper: BaseViewHolder, item: Point) {
            if (item.isExpand) {
                helper.setGone(R.id.qbank_report_tree_rv_point, true)
                        .setImageResource(R.id.qbank_report_tree_iv_state, R.drawable.qbank_report_tree_second_collapse)
            } else {
                helper.setGone(R.id.qbank_report_tree_rv_point, false)
                        .setImageResource(R.id.qbank_report_tree_iv_state, R.drawable.qbank_report_tree_second_expand)
            }
        }
    }

    /**
     * Leaf level: it builds no nested list and adds the accuracy and its change to each row.
     */
    class QbankAnswerReportTreeThirdAdapter(date: List<Point>)
        : BaseQuickAdapter<Point, BaseViewHolder>(R.layout.qbank_report_tree_third_point_item, date) {
        override fun convert(helper: BaseViewHolder?, item: Point?) {
            convertPoint(helper!!, item)
        }

        protected fun convertPoint(helper: BaseViewHolder, point: Point?) {
            val size = "${point!!.hasNumberMap["totle"]}"
            val right = "${point.hasNumberMap["right"]}"
            val info = SpannableString("共${size}道试题,答对${right}道")
            info.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_group22)), 1, size.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            info.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_group22)), 7 + size.length, 7 + size.length + right.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // An increaseOrDecline of 1 prefixes the difference with the rise label and -1 with
            // the drop label. Any other value leaves the suffix empty, so only the current rate
            // shows.
            val increaseOrDeclineText = if (point.increaseOrDecline == 1) {
                "提高 ${point.differAccuracRate}"
            } else if (point.increaseOrDecline == -1) {
                "减少 ${point.differAccuracRate}"
            } else {
                ""
            }
            helper.setText(R.id.qbank_report_tree_tv_name, point.pointName)
                    .setText(R.id.qbank_report_tree_tv_info, info)
                    .setText(R.id.qbank_report_tree_tv_accuracy_info, "本次正确率 ${point.accuracRate}   $increaseOrDeclineText")

            // As at the second level, the final row hides its connecting line.
            if (data.size == helper.layoutPosition + 1) {
                helper.setGone(R.id.qbank_report_tree_v_line, false)
            }
        }

    }


}
