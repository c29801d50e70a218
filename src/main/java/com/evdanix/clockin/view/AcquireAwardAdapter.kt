/*
 * Binds each acquired award into one of two row layouts, chosen by item type. Every row shows the
 * gift image and name, and tapping the image opens the photo viewer with the completed image URL.
 * Only type 1 rows also fill a validity range and a use label whose selected state follows the
 * award status.
 */
package com.evdanix.clockin.view

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.AcquiredAward
import com.evdanix.clockin.utils.ClockInPhotoActivity
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.text.SimpleDateFormat

class AcquireAwardAdapter(data: MutableList<AcquiredAward>) :
    BaseMultiItemQuickAdapter<AcquiredAward, BaseViewHolder>(data) {

    init {
        // 1：未失效的奖品，2：已失效的奖品
        addItemType(1, R.layout.clock_item_acquired_award_no_invalid)
        addItemType(2, R.layout.clock_item_acquired_award_aleady_invalid)
    }

    override fun convert(helper: BaseViewHolder, item: AcquiredAward) {
        val url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.giftImg)
        val photoSdv = helper.getView<SimpleDraweeView>(R.id.award_pic_sdv)
        photoSdv.setImageURI(url)
        photoSdv.setOnClickListener {
            ClockInPhotoActivity.start(mContext,photoSdv,url)
        }
        helper.getView<TextView>(R.id.award_name_tv).text = item.giftName
        // Type 2 rows stop after the name, so the validity and use-info views are looked up only
        // in type 1 layouts.
        if (helper.itemViewType == 1) {
            val sdf = SimpleDateFormat("yyyy.MM.dd")
            // substring(2) drops the first two year digits, so the yyyy.MM.dd pattern shows as
            // yy.MM.dd.
            val createTime = sdf.format(item.createTime).substring(2)
            val expireTime = sdf.format(item.expireTime).substring(2)
            // Only gift types 0 and 1 show a range. Other types get an empty string so that a
            // recycled view does not keep an earlier row's text.
            if (item.giftType == 1 || item.giftType == 0) {
                helper.getView<TextView>(R.id.award_validity_tv).text = StringBuilder()
                    .append(mContext.getString(R.string.clock_validity))
                    .append(createTime)
                    .append(" - ")
                    .append(expireTime)
            } else {
                helper.getView<TextView>(R.id.award_validity_tv).text = ""
            }
            // 状态 1 表示已兑换
            val isGoUse = item.status != 1
            val awardUseInfoTv = helper.getView<TextView>(R.id.award_use_info_tv)
            awardUseInfoTv.isSelected = isGoUse
            awardUseInfoTv.text = if (isGoUse) {
                "${mContext.getString(R.string.clock_go_use)}"
            } else {
                "${mContext.getString(R.string.clock_already_use)}"
            }
        }
    }
}
