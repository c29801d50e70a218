package com.evdanix.qbank.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.PaperEntity
import qbank3.NumberFormatter

/**
 * The parts of a paper on its introduction page: "1. part name" and the part's points.
 */
class QbankTypeIntroductionAdapter :
    BaseQuickAdapter<PaperEntity.TypeScore, BaseViewHolder>(R.layout.nqbank_item_type_introduction) {

    override fun convert(helper: BaseViewHolder, item: PaperEntity.TypeScore?) {
        helper.setText(R.id.qbank_tv_item_type_name, "${helper.layoutPosition + 1}. ${item?.typeName ?: ""}")
        helper.setText(R.id.qbank_tv_item_type_score, NumberFormatter.formatNumber(item?.score ?: 0.0) + "分")
    }
}
