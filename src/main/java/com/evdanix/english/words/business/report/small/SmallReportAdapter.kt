/*
 * Binds each word of a study report to one list row. The English word is tinted by whether it was
 * answered correctly. The meaning line shows either the formatted meanings or a tap-to-show
 * prompt, depending on the row's meansShow flag. Taps on the voice button and the meaning text are
 * only registered here and are handled by the adapter's child-click listener.
 */
package com.evdanix.english.words.business.report.small

import android.widget.TextView
import app.words.cardtype.MeaningFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.StudyWordsSmallReport
import com.evdanix.english.words.R

class SmallReportAdapter : BaseQuickAdapter<StudyWordsSmallReport, BaseViewHolder>(R.layout.words_small_report_item) {
    override fun convert(viewHolder: BaseViewHolder, report: StudyWordsSmallReport?) {
        viewHolder.getView<TextView>(R.id.en_tv).text = report?.english
        // Only right == 1 counts as correct; any other value, and a null report, gets the error
        // color.
        viewHolder.getView<TextView>(R.id.en_tv).setTextColor(mContext.resources.getColor(if (report?.right == 1) R.color.words_t1 else R.color.words_color_fa6e67))
        viewHolder.addOnClickListener(R.id.voice_play_btn)
        val meansView = viewHolder.getView<TextView>(R.id.means_tv)
        viewHolder.addOnClickListener(R.id.means_tv)
        // A null report also falls into the hidden branch, because the safe call yields null
        // rather than true.
        if (report?.meansShow == true) {
            meansView.text = MeaningFormatter.format(report?.means, "  ")

            meansView.setTextColor(mContext.resources.getColor(if (report?.right == 1) R.color.words_t3 else R.color.words_color_fa6e67))
            meansView.setBackgroundResource(R.drawable.words_bg_white_bottom_r5)
        } else {
            meansView.text = mContext.getString(R.string.words_click_show_means)
            meansView.setTextColor(mContext.resources.getColor(R.color.words_color12))
            meansView.setBackgroundResource(R.drawable.words_bg_f5f5f5_bottom_r5)
        }

    }
}
