/*
 * Binds the record list's two row kinds: a record row with date, score and text, and a static
 * no-more footer. Each item's type picks its layout from the pairs registered in init. Scores are
 * converted to a 0–100 number before display and coloured by the pass mark of 60.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.ECCRecordItem
import eccrecord.NoMoreEntity
import app.helper.CetFontHelper
import java.text.SimpleDateFormat

class ECCRecordListAdapter2(datas: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (item) {
            is ECCRecordItem -> {
                // createTime is formatted as year.month.day with the default locale.
                helper.getView<TextView>(R.id.tv_time).text =
                    SimpleDateFormat("yyyy.MM.dd").format(item.createTime)
                helper.getView<TextView>(R.id.tv_score).run {
                    typeface = CetFontHelper.instanceLazy.dinCondBoldTypeface
                    // 15 分制乘以 0.85 后换算为百分制
                    val score = if (item.type == 3)
                        // A type 3 score is on a 15-point scale, so 12 gives 12 × 0.85 / 15 × 100
                        // = 68. Other types are rounded as they are, and Math.rint rounds halves
                        // to even, so 58.5 shows 58.
                        Math.rint((item.score.toFloat() * 0.85f / 15 * 100f).toDouble()).toFloat().toInt()
                    else
                        Math.rint(item.score).toInt()
                    text = score.toString()
                    // The pass colour is used from 60 upwards, checked on the rounded score.
                    setTextColor(
                        if (score >= 60)
                            mContext.resources.getColor(R.color.cet_ecc_score_pass)
                        else
                            mContext.resources.getColor(R.color.cet_ecc_score_no_pass)
                    )
                }
                helper.getView<TextView>(R.id.tv_english_content).text = item.content
            }
            is NoMoreEntity -> {
                // 无更多数据
            }
        }
    }

    companion object {
        /**
         * Item type values that choose between the record row layout and the footer layout in
         * init.
         */
        const val ITEM = 2
        const val NO_MORE = 1
    }

    init {
        addItemType(ITEM, R.layout.cet_item_ecc_record)
        addItemType(NO_MORE, R.layout.cet_item_ecc_record_no_more)
    }
}
