/*
 * Holds the API environment names and the selected one, which defaults to test. PushHelper
 * compares against them to choose dev-suffixed tags.
 */
package com.evdanix.duiba.base_core.global.config

import com.evdanix.duiba.base_core.kt.ext.DelegatesExt

/**
 * Description：与 api 环境相关的全局配置参数
 */
object ApiEnvHelper {
    val API_ENVRIONMENT_RELEASE = "release"
    val API_ENVRIONMENT_TEST = "test"
    val API_ENVRIONMENT_RDTEST = "rdtest"

    var API_ENV: String = API_ENVRIONMENT_TEST

    /**
     * 测试环境的 base url，只能赋值一次
     */
    var API_ENV_TEST_BANG_BASE_URL: String by DelegatesExt.notNullSingleValue()
}
