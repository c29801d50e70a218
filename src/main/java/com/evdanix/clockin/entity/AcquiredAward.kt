/*
 * Holds one award record for a list adapter with several item layouts. The layout is chosen from
 * the record's own times, not from a stored flag, so unexpired and expired awards render
 * differently.
 */
package com.evdanix.clockin.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 已经获得的奖励或者即将只要的阶梯奖励
 */
class AcquiredAward: MultiItemEntity {

    var giftId = -1L

    var giftName: String? = null

    var giftImg: String? = null

    var status = -1

    var couponCode: String? = null

    var curTime = System.currentTimeMillis()

    var expireTime = System.currentTimeMillis()

    var createTime = System.currentTimeMillis()

    var giftDesc: String? = null

    //领取人的信息
    var qq: String? = null
    var addr: String? = null
    var mobile: String? = null

    var giftType = -1

    // 1 未过期，2 已过期
    override fun getItemType(): Int =
        when {
            // A strict comparison, so equal times count as expired: curTime 1000 with expireTime
            // 1000 gives 2, while expireTime 1001 gives 1.
            curTime < expireTime -> 1
            else -> 2
        }


    companion object {
        /** 优惠券   */
        const val GIFT_TYPE_COUPIN = 1
        /** 优惠券   */
        const val GIFT_TYPE_COUPIN_BOOK = 0
        /** 网课   */
        const val GIFT_TYPE_COURSE = 2
        /** 商品   */
        const val GIFT_TYPE_GOODS = 3
        /** vip */
        const val GIFT_TYPE_VIP = 4
        /** 使用状态-已经使用   */
        const val USE_STATE_ALREADY_USE = 1

    }

}
