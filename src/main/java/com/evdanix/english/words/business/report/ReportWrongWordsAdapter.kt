/*
 * Binds each WordsReportWrong to a list row by putting its English text in one TextView and
 * building a second TextView's text from two string resources with the wrong count between them,
 * colored.
 */
package com.evdanix.english.words.business.report

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.english.words.R

class ReportWrongWordsAdapter : BaseQuickAdapter<WordsReportWrong, BaseViewHolder>(R.layout.words_item_report_wrong_words) {

    override fun convert(viewHolder: BaseViewHolder, wrong: WordsReportWrong?) {
        viewHolder.getView<TextView>(R.id.words_tv).text = wrong?.english
        // A null item or a null wrongNum shows as 0; the count is built as a separate finished
        // span so its foreground color stays attached when it is appended inside the surrounding
        // text.
        val numberSpanStringBuilder = SpanUtils().append((wrong?.wrongNum ?: 0).toString())
            .setForegroundColor(mContext.resources.getColor(R.color.words_color_fa6e67))
            .create()
        // SpanUtils.with binds the builder to this TextView, so the create() call at the end sets
        // the joined text on that view.
        SpanUtils.with(viewHolder.getView<TextView>(R.id.wrong_num_tv)).apply {
            append(mContext.getString(R.string.words_wrong_text))
            append(numberSpanStringBuilder)
            append(mContext.getString(R.string.words_num_text))
        }.create()
    }
}
