/*
 * Binds each search history entry to a row showing the English word and its meanings, formatted by
 * MeaningFormatter with a four-space string; unlike SearchResultAdapter, nothing is highlighted.
 */
package com.evdanix.english.words.business.search.adapter

import android.widget.TextView
import app.words.cardtype.MeaningFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.search.SearchResult
import com.evdanix.english.words.R

class SearchHistoryAdapter :
    BaseQuickAdapter<SearchResult, BaseViewHolder>(R.layout.words_item_words_search_list) {

    override fun convert(viewHolder: BaseViewHolder, item: SearchResult?) {
        // A null item leaves both texts null rather than throwing.
        viewHolder.getView<TextView>(R.id.words_tv).text = item?.english
        viewHolder.getView<TextView>(R.id.words_mean_tv).text =
            MeaningFormatter.format(item?.means, "    ")
    }
}
