package com.evdanix.qbank.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R

/**
 * The right answers of a choose-the-word fill-in question in the analysis, one blank a row:
 * "1. answer".
 */
class QbankXctkAnswerAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.nqbank_item_xctk_answer) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.qbank_tv_xctk_answer, "${helper.layoutPosition + 1}. ${item ?: ""}")
    }
}
