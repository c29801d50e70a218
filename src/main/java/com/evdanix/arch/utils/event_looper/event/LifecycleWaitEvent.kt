/*
 * Wraps one lifecycle callback as a looper event: start registers it on the owner, and the first
 * matching lifecycle event runs action once, unregisters it and marks it done.
 */
package com.evdanix.arch.utils.event_looper.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import event.Event as LooperEvent

/**
 * 等待任意生命周期事件回调后执行指定任务
 * @param owner LifecycleOwner 生命周期持有者
 * @param events List<Lifecycle.Event> 感兴趣的生命周期事件
 * @param priority Int 优先级
 * @param action Function0<Unit> 监听到任意周期后需要执行的方法
 */
class LifecycleWaitEvent(
    private var owner: LifecycleOwner,
    private var events: List<Lifecycle.Event>,
    override var priority: Int,
    private var action: () -> Unit,
    private var done: Boolean
) : LooperEvent, LifecycleEventObserver {
    /**
     * Always ready, so the looper polls it as soon as it reaches the queue head.
     */
    override val isReady: Boolean
        get() = true
    override val isDone: Boolean
        get() = done

    override fun start() {
        // addObserver replays events up to the current state, so if the owner is already RESUMED
        // and events holds ON_START, action runs during this call.
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // If done was passed in as true, action never runs.
        if (events.contains(event) && done.not()) {
            action()
            source.lifecycle.removeObserver(this)
            done = true
        }
    }
}
