package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ReciteCollectListItemVo

/**
 * 收藏/已牢记列表: one row per exam point, its name and how many of its entries are in the list.
 */
class QbankReciteCollectListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.qbank_item_recite_collect) {
    public override fun convert(holder: BaseViewHolder, o: Any) {
        val item = o as ReciteCollectListItemVo
        holder.setText(R.id.tv_recite_collect_name, item.threePointName)
                .setText(R.id.tv_recite_collect_count, item.entryNum.toString())
    }
}
