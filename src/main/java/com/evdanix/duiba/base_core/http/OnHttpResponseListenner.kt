package com.evdanix.duiba.base_core.http

/**
 * Result callback of a request: the payload on success; on failure whatever payload there is
 * (a cached copy or the server's answer) together with the cause.
 */
interface OnHttpResponseListenner<T> {
    fun onSuccsess(t: T?)

    fun onFailure(t: T?, throwable: Throwable)
}
