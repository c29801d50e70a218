package com.evdanix.duiba.base_core.global.config

/**
 * Description：客服相关的全局配置参数 (set at start-up from the app's service config).
 */
object CustomerServiceHelper {
    /** whether the customer service entry is shown */
    var IS_NEAD_CUSTOMER_SERVICE: Boolean = false

    /** whether vip users get a different customer service */
    var IS_DIFF_VIP: Boolean = false
}
