/*
 * Binds each stored search keyword to a record row and registers the row's delete icon as a child
 * click, which SearchTopicActivity's item-child listener handles.
 */
package com.evdanix.duiba.luntan.topicsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R

class SearchRecordAdapter(searchTopicKeyWords: List<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lt_item_search_record, searchTopicKeyWords) {
    override fun convert(helper: BaseViewHolder, s: String?) {
        helper.setText(R.id.lt_item_search_record_tv, s)
        helper.addOnClickListener(R.id.lt_item_search_record_delete_itv)
    }
}
