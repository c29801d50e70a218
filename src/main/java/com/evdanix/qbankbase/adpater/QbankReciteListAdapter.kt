/*
 * Binds each recite entry row: convert casts every untyped list item to ReciteEntryListVo, then
 * bindReciteItem fills the name, the entry count and the remembered count as text.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ReciteEntryListVo

/**
 * 背诵列表
 */
class QbankReciteListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.qbank_item_recite) {
    /**
     * Any item that is not a ReciteEntryListVo throws ClassCastException here.
     */
    public override fun convert(holder: BaseViewHolder, o: Any) {
        bindReciteItem(holder, o as ReciteEntryListVo)
    }

    protected fun bindReciteItem(helper: BaseViewHolder, item: ReciteEntryListVo) {
        helper
                .setText(R.id.tv_recite_name, item.aiPointName)
                .setText(R.id.tv_entry_count, item.chidEntryNum.toString())
                .setText(R.id.tv_rember_count, item.chidEntryRemberNum.toString())
    }
}
