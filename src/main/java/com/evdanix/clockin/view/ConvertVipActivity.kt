/*
 * Supplies the VIP prize image to the shared QQ reward screen, and provides a launcher that opens
 * that screen for a result.
 */
package com.evdanix.clockin.view

import android.app.Activity
import com.evdanix.clockin.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 兑换vip的页面
 *
 */
@NBSInstrumented
class ConvertVipActivity : ConvertRewardActivity(){

    override fun getTotemResId(): Int {
        return R.drawable.clock_convert_vip_totem
    }

    companion object {

        /**
         * 在activity中打开，结果通过onActivityResult返回
         *
         * @param activity 活动
         * @param giftId   奖品id
         */
        fun launch(activity: Activity, giftId: Long, giftDesc: String, giftExplain: String, stateOfUse: Int) {
            val intent = ConvertRewardActivity.buildIntent(giftId, giftDesc, giftExplain, stateOfUse)
            intent.setClass(activity.applicationContext, ConvertVipActivity::class.java)
            // Uses request code 11025. A successful save returns result code 11023 with gift_id to
            // the caller's onActivityResult.
            activity.startActivityForResult(intent, 11025)
        }
    }
}
