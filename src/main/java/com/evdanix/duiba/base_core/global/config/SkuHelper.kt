/*
 * Exposes the current SKU id, SKU name and group id. Each getter ignores its stored default and
 * recomputes the value from ApplicationHelper.mAppContext on every read, so the context must be
 * assigned first.
 */
package com.evdanix.duiba.base_core.global.config

import com.evdanix.duiba.base_core.kt.ext.getGroupId
import com.evdanix.duiba.base_core.kt.ext.getSkuId
import com.evdanix.duiba.base_core.kt.ext.getSkuName

/**
 * Description：跟 sku 相关的配置参数
 */
object SkuHelper {

    /** 当前的sku */
    var SKU_ID_CURRENT: Int = -1
        get() {
            return getSkuId(ApplicationHelper.mAppContext)
        }

    /** 当前的sku名称 */
    var SKU_NAME: String = ""
        get() {
            return getSkuName(ApplicationHelper.mAppContext)
        }

    /** 当前的GROUPID */
    var GROUP_ID: Int = -1
        get() {
            return getGroupId(ApplicationHelper.mAppContext).toInt()
        }
}
