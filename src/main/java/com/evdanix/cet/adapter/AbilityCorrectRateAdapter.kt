/*
 * Binds each ability to a circular bar showing its correct rate in whole percent and to its type
 * name. The analyze label shows only after setShowWatchAnalyze(true) and a rebind.
 */
package com.evdanix.cet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.english.words.custom_view.CircleProgressBar

/**
 * 功能 查看分析列表
 */
class AbilityCorrectRateAdapter : BaseQuickAdapter<AbilityItem, BaseViewHolder>(R.layout.cet_item_ability_correct_rate) {

    private var showWatchAnalyze = false

    override fun convert(holder: BaseViewHolder, item: AbilityItem?) {
        val cpb = holder.getView<CircleProgressBar>(R.id.cpb_ability_rate)
        // The cast truncates toward zero, so 0.756 becomes 75.
        val correctRatePercent = (item!!.correctRate * 100).toInt()
        cpb.setProgress(correctRatePercent.toDouble())
        holder.setText(R.id.tv_ability_name, item.type.name)
        holder.setGone(R.id.tv_ability_watch_analyze,!showWatchAnalyze)
    }

    fun setShowWatchAnalyze(show: Boolean) {
        this.showWatchAnalyze = show
    }
}
