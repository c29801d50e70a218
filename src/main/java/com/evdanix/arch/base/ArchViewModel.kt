/*
 * Logs the class name and hash code whenever a view model is cleared, so the teardown of each
 * instance can be traced.
 */
package com.evdanix.arch.base

import androidx.lifecycle.ViewModel
import com.tencent.mars.xlog.Log

/**
 * [onCleared]方法被调用的时候，就是说它的创建者将要被结束，如：Activity finish, Fragment detach
 */
abstract class ArchViewModel : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        Log.d("ArchViewModel", "onViewModelCleared ${javaClass.simpleName} ${hashCode()}")
    }
}
