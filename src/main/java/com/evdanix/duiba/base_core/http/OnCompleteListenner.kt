package com.evdanix.duiba.base_core.http

/**
 * Called once when a (possibly combined) load ends, with its result or null when it failed.
 */
interface OnCompleteListenner<T> {
    fun onComplete(t: T?)
}
