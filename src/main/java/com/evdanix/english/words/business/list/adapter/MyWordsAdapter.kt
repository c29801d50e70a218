/*
 * Binds each WordVoiceData to a row, showing its name in one text view and, under it, either a
 * formatted meaning or a tap prompt chosen by isEnabled. The play button is registered as a child
 * click, so taps on it reach the adapter's child-click listener rather than being handled here.
 */
package com.evdanix.english.words.business.list.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.english.words.R
import app.words.cardtype.MeaningFormatter
import cet.words.voice.WordVoiceData

class MyWordsAdapter : BaseQuickAdapter<WordVoiceData, BaseViewHolder>(
    R.layout.words_item_my_words
) {
    override fun convert(viewHolder: BaseViewHolder, item: WordVoiceData?) {
        viewHolder.getView<TextView>(R.id.en_tv).run {
            text = item?.name
            setTextColor(mContext.resources.getColor(R.color.words_t1))
        }
        // Registering the id lets the library route taps on this button to the item-child-click
        // listener, which receives the position.
        viewHolder.addOnClickListener(R.id.voice_play_btn)
        viewHolder.getView<TextView>(R.id.means_tv).run {
            // A null item fails this check and gets the prompt. The meaning text is formatted from
            // the item's url field.
            if (item?.isEnabled == true) {
                text = MeaningFormatter.format(item.url, "  ")
                setTextColor(mContext.resources.getColor(R.color.words_t3))
                setBackgroundResource(R.drawable.words_bg_white_bottom_r5)
            } else {
                text = mContext.getString(R.string.words_click_show_means)
                setTextColor(mContext.resources.getColor(R.color.words_color12))
                setBackgroundResource(R.drawable.words_bg_f5f5f5_bottom_r5)
            }
        }
    }
}
