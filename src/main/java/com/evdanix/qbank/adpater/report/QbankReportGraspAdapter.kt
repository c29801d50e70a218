/*
 * Fills each row of a knowledge-point mastery list from a ReportEntity.PointInfoForAi: the point
 * name, a face icon, the current and next difficulty labels, a progress bar and a mastery badge.
 * ReportGraspViewHolder looks up each child view once, so convert only assigns values.
 * difficultyLabel and buildCountSpan are helpers that read mContext from the base adapter.
 */
package com.evdanix.qbank.adpater.report

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

class QbankReportGraspAdapter :
        BaseQuickAdapter<ReportEntity.PointInfoForAi, QbankReportGraspAdapter.ReportGraspViewHolder>(R.layout.nqbank_item_report_grasp) {

    class ReportGraspViewHolder(view: View) : BaseViewHolder(view) {
        val nameText = view.findViewById(R.id.qbank_tv_grasp_name) as TextView
        val browIcon = view.findViewById(R.id.qbank_iv_grasp_brow) as ImageView
        val diff1Text = view.findViewById(R.id.qbank_tv_grasp_diff1) as TextView
        val progressBar = view.findViewById(R.id.qbank_pb_grasp_progress) as ProgressBar
        val diff2Text = view.findViewById(R.id.qbank_tv_grasp_diff2) as TextView
        val graspText = view.findViewById(R.id.qbank_tv_grasp) as TextView
    }

    override fun convert(helper: ReportGraspViewHolder, item: ReportEntity.PointInfoForAi) {
        helper.nameText?.text = item.pointName
        // A smilingFace of 1 or -1 shows the nqbank_report_xiao or nqbank_report_ku image. A value
        // of 0 hides the icon but keeps its space. Any other value leaves the icon as the recycled
        // row had it.
        when (item.smilingFace) {
            1 -> {
                helper.browIcon?.visibility = View.VISIBLE
                helper.browIcon?.setImageResource(R.drawable.nqbank_report_xiao)
            }
            0->{
                    helper.browIcon?.visibility = View.INVISIBLE
            }
            -1 -> {
                helper.browIcon?.visibility = View.VISIBLE
                helper.browIcon?.setImageResource(R.drawable.nqbank_report_ku)
            }
        }
        helper.diff1Text?.text = difficultyLabel(item.difficulty)
        helper.diff2Text?.text = difficultyLabel(item.nextDifficulty)

        // Progress is stage as a percentage of portion: stage 3 of portion 10 gives 3f / 10 * 100
        // = 30. The float division keeps the fraction until toInt truncates it. A portion of zero
        // or less skips the update, so no division by zero occurs.
        if (item.portion > 0) {
            val count = item.stage.toFloat() / item.portion * 100
            helper.progressBar?.progress = count.toInt()
        }

        // 是否全掌握
        if (item.isAllMaster) {
            helper.graspText?.background = mContext.resources.getDrawable(R.drawable.nqbank_btn_bg_blue_11)
            helper.graspText?.text = "已掌握"
            helper.graspText?.setTextColor(mContext.resources.getColor(R.color.qbank_daynight_report_13))
        } else {
            helper.graspText?.background = mContext.resources.getDrawable(R.drawable.nqbank_btn_bg_gray_11)
            helper.graspText?.setTextColor(mContext.resources.getColor(R.color.qbank_c_303133))
            // For a point that is not fully mastered, the badge shows the counts as stage/portion,
            // for example "3/10", in place of the mastered label.
            helper.graspText?.text = buildCountSpan(item.stage.toString(), item.portion.toString())
        }


    }

    /**
     * 获取难度标签
     */
    fun difficultyLabel(diff: Int): String = when (diff) {
        // Codes 0, 1 and 2 map to the three string resources, and any other code yields an empty
        // label.
        0 -> mContext.getString(R.string.qbank_report_grasp_easy)
        1 -> mContext.getString(R.string.qbank_report_grasp_medium)
        2 -> mContext.getString(R.string.qbank_report_grasp_hard)
        else -> ""
    }

    /**
     * 构建掌握进度串
     */
    fun buildCountSpan(portion: String, stage: String): SpannableStringBuilder {
        // Whatever is passed first goes before the slash and is the only part colored. With "3"
        // and "10" the text is "3/10", and the span covers index 0 to 1.
        val dataStr = "$portion/$stage"
        val dataText = SpannableStringBuilder(dataStr)

        val protionColor = mContext.resources.getColor(R.color.qbank_daynight_report_13)
        val protionSpan = ForegroundColorSpan(protionColor)
        dataText.setSpan(protionSpan, 0, portion.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return dataText
    }
}
