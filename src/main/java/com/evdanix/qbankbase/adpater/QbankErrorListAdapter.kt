/*
 * Binds each wrong-answer question to a row with its HTML-rendered text, its exerciseCount, and a
 * label and icon chosen by paper type. The label comes from DiscussNavigator.typeLabel, and the
 * icon comes from an if-else chain over the PaperTypeConstants types.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.Title
import com.evdanix.qbankbase.common.DiscussNavigator
import com.evdanix.qbankbase.common.PaperTypeConstants

class QbankErrorListAdapter : BaseQuickAdapter<Title, BaseViewHolder>(R.layout.qbank_item_error_list) {

    override fun convert(helper: BaseViewHolder?, item: Title) {
        convertTitle(helper as BaseViewHolder, item)
    }

    protected fun convertTitle(helper: BaseViewHolder, item: Title) {
        helper.setText(R.id.qbank_tv_collect_content, Html.fromHtml(item.titleDes))
        // The count is converted to a string first, because an Int passed to setText would be read
        // as a string resource id.
        helper.setText(R.id.qbank_tv_error_count, item.exerciseCount.toString())

        helper.setText(R.id.qbank_tv_item_type, DiscussNavigator.typeLabel(item.paperType))
        // Types are checked in order: special, knowledge point, past exam, chapter, quick
        // practice, draleLor and homework, and each gets its own icon. Any other type falls back
        // to the chapter icon.
        if (item.paperType == PaperTypeConstants.paperType.special()) {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhuanxiang_daynight)
        } else if (item.paperType == PaperTypeConstants.paperType.knowledgePoint()) {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_kaodian_daynight)
        } else if (item.paperType == PaperTypeConstants.paperType.pastExam()) {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhenti_daynight)
        } else if (item.paperType == PaperTypeConstants.paperType.chapter()) {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        } else if (item.paperType == PaperTypeConstants.paperType.quickPractice()) {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_shuayishua_daynight)
        } else if (item.paperType == PaperTypeConstants.paperType.draleLor()) {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_moni_daynight)
        } else if (item.paperType == PaperTypeConstants.paperType.homework()) {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_homework_daynight)
        } else {
            helper.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        }
    }

}
