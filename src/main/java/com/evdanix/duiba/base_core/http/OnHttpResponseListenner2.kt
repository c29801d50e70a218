/*
 * Adds a callback that receives the RxJava subscription's Disposable to the response listener.
 */
package com.evdanix.duiba.base_core.http

import io.reactivex.disposables.Disposable

interface OnHttpResponseListenner2<T>: OnHttpResponseListenner<T> {
    fun onSubscribe(disposable: Disposable)
}
