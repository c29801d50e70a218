/*
 * MutableLiveData that queues values set while it has no active observers and pushes them through
 * setValue in arrival order once it becomes active.
 */
package com.evdanix.arch.component.view_model

import androidx.lifecycle.MutableLiveData
import java.util.LinkedList

class InactiveCacheLiveData<T>(
    value: T?
) : MutableLiveData<T>(value) {

    private val pendingValues = LinkedList<T?>()

    private var active: Boolean = false

    private fun flushPending() {
        while (pendingValues.isNotEmpty()) {
            // poll takes from the head, so values go out first in, first out.
            super.setValue(pendingValues.poll())
        }
    }

    override fun onActive() {
        super.onActive()
        active = true
        flushPending()
    }

    override fun onInactive() {
        super.onInactive()
        active = false
    }

    override fun setValue(value: T?) {
        // Goes straight through only when active with nothing queued; otherwise it joins the queue
        // behind earlier values so their order holds.
        if (active && pendingValues.isEmpty()) {
            super.setValue(value)
        } else {
            pendingValues.add(value)
        }
    }

}
