/*
 * Shows each WordFreq3 entry as two views: the count in a bold condensed typeface, and the
 * card-type label looked up by the entry's key.
 */
package com.evdanix.english.words.business.card.adapter

import android.widget.TextView
import app.words.cardtype.WordsCardTypes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WordFreq3
import com.evdanix.english.words.R
import font.FontHelper

class FreqAdapter2(freqList: MutableList<WordFreq3>?) :
    BaseQuickAdapter<WordFreq3, BaseViewHolder>(R.layout.words_item2_card_freq, freqList) {
    override fun convert(viewHolder: BaseViewHolder, freq: WordFreq3?) {
        val freqNumTv = viewHolder.getView<TextView>(R.id.freq_num_tv)
        val freqTextTv = viewHolder.getView<TextView>(R.id.freq_text_tv)
        freqNumTv.typeface = FontHelper.getLazyInstance().value.boldCondensedTypeface

        // Unlike FreqAdapter there is no empty-string fallback, so an unknown key sets null text.
        freqTextTv.text = WordsCardTypes.Companion.cardTypeLabels[freq?.key ?: ""]
        // A null entry or value leaves the count view with null text rather than "0".
        freqNumTv.text = freq?.value?.toString()
    }

}
