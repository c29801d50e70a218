/*
 * Binds one Point per row of a report detail list: a face icon, either a mastered label or a
 * stage/portion count, the point name, the current and target difficulty labels, and a progress
 * bar.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.TitlesReportAI.Point

class QbankAnswerReportDetailsAdapter : BaseQuickAdapter<Point, BaseViewHolder>(R.layout.qbank_report_details_item) {

    override fun convert(helper: BaseViewHolder?, item: Point?) {
        convertPoint(helper!!, item)
    }

    protected fun convertPoint(helper: BaseViewHolder, point: Point?) {
        // A smilingFace of 1 shows the smile image and -1 shows the weeping one; any other value
        // hides the icon.
        if (point!!.smilingFace == 1) {
            helper.setVisible(R.id.qbank_report_details_iv_phiz, true)
            helper.setImageResource(R.id.qbank_report_details_iv_phiz, R.drawable.qbank_report_details_smile_daynight)
        } else if (point.smilingFace == -1) {
            helper.setVisible(R.id.qbank_report_details_iv_phiz, true)
            helper.setImageResource(R.id.qbank_report_details_iv_phiz, R.drawable.qbank_report_details_weep_daynight)
        } else {
            helper.setVisible(R.id.qbank_report_details_iv_phiz, false)
        }

        if (point.isAllMaster()) {
            helper.setText(R.id.qbank_report_details_tv_progress, "已掌握")
        } else {
            // Stage 2 of portion 5 shows as "2/5", and the progress bar below uses the same two
            // numbers as its progress and max.
            helper.setText(R.id.qbank_report_details_tv_progress, "${point.stage}/${point.portion}")
        }
        // Difficulty 0 maps to easy and 1 to medium; any other value, including negatives, maps to
        // hard. nextDifficulty uses the same mapping.
        helper.setText(R.id.qbank_report_details_tv_name, point.pointName)
                .setText(R.id.qbank_report_details_tv_current_difficulty, if (point.difficulty == 0) "易" else if (point.difficulty == 1) "中" else "难")
                .setText(R.id.qbank_report_details_tv_target_difficulty, if (point.nextDifficulty == 0) "易" else if (point.nextDifficulty == 1) "中" else "难")
                .setProgress(R.id.qbank_report_details_pb_progress, point.stage, point.portion)
    }


}
