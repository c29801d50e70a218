package com.evdanix.duiba.base_core.kt.ext

import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the request on the io scheduler, delivers on the main thread and, when the given owner is a
 * lifecycle provider (an Rx activity or fragment), ends it with the owner's lifecycle.
 */
fun <T> Observable<T>.applySchedulersWithLifeCycle(lifecycleOwner: Any?): Observable<T> {
    var observable = this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    if (lifecycleOwner is LifecycleProvider<*>) {
        observable = observable.compose(lifecycleOwner.bindToLifecycle<T>())
    }
    return observable
}
