/*
 * Holds a global mutable flag for whether sharing is needed, defaulting to true.
 */
package com.evdanix.duiba.base_core.global.config

/**
 * Description：管理分享的配置信息
 */
class ShareHelper {

    companion object {
        var IS_NEAD_SHARE: Boolean = true
    }

}
