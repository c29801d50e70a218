/*
 * Binds wrong-answer words: English, formatted meaning, and the first example sentence pair with
 * line breaks removed. The view model's sortType decides two things. At 2 the row shows a
 * highlighted wrong count, and dividers stay visible. Otherwise the count is blank and the divider
 * hides where the next item was updated on a different day.
 */
package com.evdanix.english.words.business.list.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import app.words.DateFormats
import app.words.cardtype.MeaningFormatter
import java.util.Date

/**
 * 错题列表适配器
 */
class WrongWordsListAdapter(
        private val viewModel: WrongWordsListFragmentViewModel,
        dataList: MutableList<WrongWords>) :
    BaseQuickAdapter<WrongWords, BaseViewHolder>(R.layout.words_wrong_words_item, dataList) {

    override fun convert(viewHolder: BaseViewHolder, item: WrongWords?) {
        viewHolder.getView<TextView>(R.id.words_en_tv).text = item?.english
        viewHolder.getView<TextView>(R.id.means_tv).text =
            MeaningFormatter.format(item?.means, "  ")
        // getOrNull(0) gives null text when the sentence list is empty or missing.
        viewHolder.getView<TextView>(R.id.en_sentence_tv).text =
            item?.wordSentenceList?.getOrNull(0)?.english?.replace("\n", "")
        viewHolder.getView<TextView>(R.id.cn_sentence_tv).text =
            item?.wordSentenceList?.getOrNull(0)?.chinese?.replace("\n", "")

        // Read at bind time, so a new sort type shows only after rows are rebound.
        val sortType = viewModel.sortType.value
        if (sortType == 2) {//按照错误次数排序需要展示错误次数
            // Joins the two string resources around the count, colored on its own. A null wrongNum
            // shows as 0.
            SpanUtils.with(viewHolder.getView<TextView>(R.id.wrong_num_tv)) //展示错误次数
                .append(mContext.getString(R.string.words_wrong_text2))
                .append(
                    SpanUtils()
                        .append((item?.wrongNum ?: 0).toString())
                        .setForegroundColor(
                            mContext.resources.getColor(
                                R.color.words_color_fa6e67
                            )
                        )
                        .create()
                )
                .append(mContext.getString(R.string.words_num_text))
                .create()
        } else {
            // Cleared explicitly so a recycled view does not keep an earlier count.
            viewHolder.getView<TextView>(R.id.wrong_num_tv).text = ""
        }

        //展示分割线
        val nexItem = data.getOrNull(viewHolder.adapterPosition + 1)
        // The last row, which has no next item, and count-sorted lists always keep the divider.
        if (nexItem != null && sortType != 2) {//如果相邻两个单词不是同一天则隐藏分割线
            // A null updateTime falls back to the current time, so it compares as today's date.
            val currentWordDay =
                TimeUtils
                    .date2String(Date(item?.updateTime ?: System.currentTimeMillis()),
                        DateFormats.getDashedDatePatternAlt())
            val nextWordDay =
                TimeUtils
                    .date2String(Date(nexItem.updateTime ?: System.currentTimeMillis()),
                        DateFormats.getDashedDatePatternAlt())
            // Both days are strings in the same pattern, so the check is plain text equality of
            // the formatted dates.
            if (currentWordDay != nextWordDay) {
                viewHolder.getView<View>(R.id.divider).visibility = View.GONE
            } else {
                viewHolder.getView<View>(R.id.divider).visibility = View.VISIBLE
            }
        } else {
            // This covers the last row and sortType 2.
            viewHolder.getView<View>(R.id.divider).visibility = View.VISIBLE
        }
    }
}
