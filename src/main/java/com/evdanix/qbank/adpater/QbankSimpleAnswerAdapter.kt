/*
 * Binds each question of the paper as "number. [type] stem" above an answer area that gets the
 * question itself.
 */
package com.evdanix.qbank.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.QbankSelectLayout

/** The questions of a paper answered on one page: number, stem and its answer area. */
class QbankSimpleAnswerAdapter : BaseQuickAdapter<TitleEntity, BaseViewHolder>(R.layout.nqbank_item_simple_answer) {

    override fun convert(helper: BaseViewHolder, item: TitleEntity) {
        // The numbering follows the row position, so the first row reads "1.".
        val number = helper.adapterPosition + 1
        val type = item.typeName?.let { "[$it] " } ?: ""
        // A null type name drops the bracketed part, and a null stem becomes empty text.
        helper.setText(R.id.qbank_tv_simple_title, "$number. $type" + Html.fromHtml(item.des ?: ""))
        helper.getView<QbankSelectLayout>(R.id.qbank_sl_simple_answer).bind(item, 2, false, false)
    }
}
