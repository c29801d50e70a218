/*
 * Displays at most three coupons, each with its discount, a name built from the coupon's skuName,
 * and a validity range. setNewData trims incoming data before the base adapter stores it, and
 * convert fills one row per coupon.
 */
package com.evdanix.cet.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.Coupon
import com.evdanix.tool_core.helper.AppContextHolder
import app.helper.DateFormatHelper

class VipPurchaseSuccessCouponAdapter : BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.cet_item_purchase_success_coupon) {

    /**
     * Lists longer than three are cut to their first three items. For example, five coupons keep
     * indexes 0 to 2. Null lists and lists of three or fewer pass through unchanged. subList
     * returns a view backed by the caller's list.
     */
    public override fun setNewData(list: MutableList<Coupon>?) {
        if ((list?.size ?: 0) > 3) super.setNewData(list?.subList(0, 3))
        else super.setNewData(list)
    }

    override fun convert(holder: BaseViewHolder, coupon: Coupon?) {
        // A null coupon leaves the row's views untouched.
        if (coupon != null) {
            holder.setText(R.id.tv_coupon_amount, coupon.discount.toString())
            holder.setText(R.id.tv_coupon_name, AppContextHolder.getApplication().getString(R.string.cet_coupon_name_format, coupon.skuName))
            // startDate and endDate are epoch milliseconds. Both are formatted with the same
            // pattern from DateFormatHelper, so the two dates always match in style.
            val showStartDate = TimeUtils.millis2String(coupon.startDate,DateFormatHelper.getDateFormat())
            val showEndDate = TimeUtils.millis2String(coupon.endDate,DateFormatHelper.getDateFormat())
            holder.setText(R.id.tv_coupon_date, AppContextHolder.getApplication().getString(R.string.cet_coupon_date_format, showStartDate,showEndDate))
        }
    }
}
