/*
 * Lists weak abilities, each with a recommendation text and an optional clickable banner.
 * setNewData drops strong items before the base adapter stores them. convert picks the text by
 * correct rate and shows the banner only when one has an image and the entrance is not hidden.
 * setEntranceHidden only sets a flag, so rows change only when they are bound again.
 */
package com.evdanix.cet.adapter

import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.evdanix.tool_core.helper.AppContextHolder
import clipboard.PosterManager
import rxview.RxViewClicks
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class AEReportUpgradeEntranceAdapter : BaseQuickAdapter<AbilityItem, BaseViewHolder>(R.layout.cet_item_ae_report_upgrade_entrance) {

    /**
     * Only items with a correct rate of 0.75 or less are kept, so 0.75 stays and 0.8 is dropped.
     * Null data gives an empty list.
     */
    override fun setNewData(data: MutableList<AbilityItem>?) {
        val tmp = ArrayList<AbilityItem>()
        data?.forEach {
            if (it.correctRate <= 0.75) {
                tmp.add(it)
            }
        }
        super.setNewData(tmp)
    }

    private var entranceHidden = false

    /**
     * 设置显示/隐藏广告位
     */
    fun setEntranceHidden(hidden: Boolean) {
        entranceHidden = hidden
    }

    override fun convert(holder: BaseViewHolder, item: AbilityItem?) {
        holder.setText(R.id.tv_ability_name, item?.type?.name + "：")
        // A rate of exactly 0.0 uses the recommend0Equal text, and other kept rates use
        // recommend75Below. A null type falls back to the app name.
        val zeroRate = item?.correctRate == 0.0
        val type = item?.type
        val hintText = if (zeroRate) {
            AppContextHolder.getApplication().getString(type?.recommend0Equal ?: R.string.cet_app_name)
        } else {
            AppContextHolder.getApplication().getString(type?.recommend75Below ?: R.string.cet_app_name)
        }
        holder.setText(R.id.tv_ability_recommend, hintText)
        val img = holder.getView<SimpleDraweeView>(R.id.sdv_ability_entrance)
        // With no banner image, or when hidden, the entrance is gone and the spacer shows on every
        // row but the last. For example, with 3 items, rows 0 and 1 show it.
        if (item?.cetBanner == null || item.cetBanner.imgUrl.isNullOrEmpty() || entranceHidden) {
            holder.setGone(R.id.fl_ability_entrance, false)
            holder.setGone(R.id.v_top_empty, holder.adapterPosition < itemCount - 1)
            img.setOnClickListener(null)
        } else {
            holder.setGone(R.id.fl_ability_entrance, true)
            holder.setGone(R.id.v_top_empty, false)
            img.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.cetBanner?.imgUrl))

            // throttleFirst handles the first tap and ignores further taps within one second.
            RxViewClicks.clicks(img).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                PosterManager.instance.handlePosterClick(Utils.getApp(), item.cetBanner)
            }
        }
    }
}
