/*
 * Binds search results to rows and colors the start of each English word with words_main while a
 * keyword is set. setKeyword only stores the value, so rows that are already bound keep their old
 * coloring until they are bound again.
 */
package com.evdanix.english.words.business.search.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.words.cardtype.MeaningFormatter
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.search.SearchResult
import com.evdanix.english.words.R

class SearchResultAdapter :
    BaseQuickAdapter<SearchResult, BaseViewHolder>(R.layout.words_item_words_search_list) {

    /**
     * 用于被列表绑定搜索关键字
     */
    private var keyword: String? = null

    override fun convert(viewHolder: BaseViewHolder, item: SearchResult?) {
        // A null item or a null word becomes an empty string, so the SpannableString is never
        // built from null.
        val english = item?.english ?: ""
        val spannableString = SpannableString(english)
        val highlightKey = keyword
        // The span covers the first keyword.length characters, so the keyword "app" on "apple"
        // colors "app". The length check keeps the span inside the text, and a null or empty
        // keyword leaves the word uncolored.
        if (!highlightKey.isNullOrEmpty() && highlightKey.length <= english.length) {
            val context = Utils.getApp()
            spannableString.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.words_main)),
                0,
                highlightKey.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        viewHolder.getView<TextView>(R.id.words_tv).text = spannableString
        viewHolder.getView<TextView>(R.id.words_mean_tv).text =
            MeaningFormatter.format(item?.means, "    ")
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }
}
