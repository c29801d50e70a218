/*
 * Single lifecycle observer shared across the process, reached through INSTANCE; when an owner it
 * observes sends ON_DESTROY, it unregisters itself from that owner's lifecycle.
 */
package com.evdanix.arch.component.view_model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class UnionLifecycleManager private constructor() : LifecycleEventObserver {

    companion object {
        /**
         * The default lazy mode is synchronized, so one instance is made even under concurrent
         * first access.
         */
        val INSTANCE: UnionLifecycleManager by lazy { UnionLifecycleManager() }
    }

    private val liveDataMap = LinkedHashMap<Any, Any>()

    private val observerMap = LinkedHashMap<Any, Any>()

    private val ownerMap = LinkedHashMap<Any, Any>()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }
}
