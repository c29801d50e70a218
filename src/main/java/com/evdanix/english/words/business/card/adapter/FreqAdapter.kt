/*
 * Builds one styled line per WordFreq3 entry: the card-type label looked up by the entry's key,
 * then the count in the main color, then a fixed suffix string. All three parts are appended into
 * freq_tv by a single SpanUtils chain.
 */
package com.evdanix.english.words.business.card.adapter

import android.widget.TextView
import app.words.cardtype.WordsCardTypes
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WordFreq3
import com.evdanix.english.words.R

class FreqAdapter(freqList: MutableList<WordFreq3>?) :
    BaseQuickAdapter<WordFreq3, BaseViewHolder>(R.layout.words_item_card_freq, freqList) {
    override fun convert(viewHolder: BaseViewHolder, freq: WordFreq3?) {
        val freqTv = viewHolder.getView<TextView>(R.id.freq_tv)

        // A null entry or a null value falls back to "0", so the row always shows a number.
        val value: CharSequence =
            SpanUtils().append(freq?.value?.toString() ?: 0.toString())
                .setForegroundColor(mContext.resources.getColor(R.color.words_main))
                .create()

        // A null entry or a key absent from cardTypeLabels gives an empty label instead of
        // failing.
        val label: CharSequence = WordsCardTypes.Companion.cardTypeLabels[freq?.key ?: ""] ?: ""
        SpanUtils.with(freqTv)
            .append(label)
            .append(value)
            .append(mContext.getString(R.string.words_card_freq_num_text))
            .create()
    }

}
