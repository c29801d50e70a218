/*
 * Event that carries a new customer-service message count. Its constructor stores the count in the
 * shared NEW_NESSAGE_COUNT delegate, then reads it back into the instance.
 */
package com.evdanix.duiba.base_core.eventbus

import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.tencent.mars.xlog.Log

/**
 * Description：客服来新消息的时候发射事件，申明这样一个实体类来标识客服来消息一事。
 */
class CustomerServiceNewMessageEvent(newMessageNum: Int) {

    companion object {
        /**
         * The key is built once, when the companion first loads, so it uses the SKU id current at
         * that moment. ApplicationHelper.mAppContext must already be assigned by then.
         */
        var NEW_NESSAGE_COUNT: Int by
        DelegatesExt.preference(ApplicationHelper.mAppContext,
                "customer_service_new_message_count_${SkuHelper.SKU_ID_CURRENT}", 0)
    }

    val mNewMessageCount: Int

    init {
        Log.d("CustomerServiceNewMessageEvent", "客服来新消息了，newMessageNum = $newMessageNum")
        NEW_NESSAGE_COUNT = newMessageNum
        mNewMessageCount = NEW_NESSAGE_COUNT
    }
}
