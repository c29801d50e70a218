/*
 * The APP_TYPE getter ignores its stored 4 and returns AppInfoUtils.getAppType2() on every read.
 */
package com.evdanix.duiba.base_core.global.config

import app.account.AppInfoUtils

/**
 * Description：跟 appType 相关的配置参数
 *
 */
object AppTypeHelper {
    /**
     * appType
     */
    var APP_TYPE: Int = 4
        get() {
            return AppInfoUtils.getAppType2()
        }
}
