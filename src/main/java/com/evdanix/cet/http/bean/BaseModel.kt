/*
 * Wraps a payload with a state code and message, which default to success.
 */
package com.evdanix.cet.http.bean

data class BaseModel<T> constructor(
    var resInfo: T? = null,
    val state: Int = STATE_SUCCESS,
    val stateInfo: String? = "SUCCESS"
) {
    companion object {
        var STATE_SUCCESS = 0

        //默认使用自定义状态下，正解的状态码
        var STATE_CUSTOM = 1000

        //默认使用自定义码下，当前所请求数据为空(即正常返回了，但是返回了空数据)
        var STATE_CUSTOM_NULL = 1001
    }

    /**
     * Compares against the companion var on each call, so the STATE_CUSTOM codes count as failures
     * unless STATE_SUCCESS is reassigned.
     */
    val isSuccess get() = state == STATE_SUCCESS
}
