/*
 * Reuses another holder's itemView and adds a slot for the QuestionOptionState that
 * WordsOptionAdapter.bindItem stores into it.
 */
package com.evdanix.english.words.custom_view.study

import androidx.recyclerview.widget.RecyclerView
import anim.QuestionOptionState

class WordsOptionItemViewHolder(viewHolder: RecyclerView.ViewHolder) : RecyclerView.ViewHolder(viewHolder.itemView) {

    private var optionItem: QuestionOptionState? = null

    fun getOptionItem(): QuestionOptionState? {
        return optionItem
    }

    fun setOptionItem(item: QuestionOptionState?) {
        optionItem = item
    }
}
