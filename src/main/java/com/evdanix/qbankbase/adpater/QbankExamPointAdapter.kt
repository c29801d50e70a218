/*
 * Binds each `ExamPointVo` to one row of `BaseQuickAdapter`, showing only its `b` text.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo

/**
 * The top-level exam points, one row each.
 */
class QbankExamPointAdapter : BaseQuickAdapter<ExamPointVo, BaseViewHolder>(R.layout.qbank_item_exam_point) {

    override fun convert(helper: BaseViewHolder, item: ExamPointVo) {
        helper.setText(R.id.qbank_tv_exam_point_name, item.b)
    }
}
