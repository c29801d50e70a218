/*
 * Runs queued events one at a time on the main thread: enqueue adds to the inherited queue and
 * starts a coroutine loop if none is active. The loop takes the head event when it is ready,
 * starts it, waits on awaitEvent, pauses 100 ms and repeats until the queue is empty. At that
 * point it sets job to null inside a lock shared with enqueue, so a later enqueue always launches
 * a fresh loop. Binding to a LifecycleOwner makes ON_DESTROY discard every pending and current
 * event.
 */
package com.evdanix.arch.utils.event_looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.util.Log
import event.Event
import lifecycle.LifecycleBindableView
import looper.awaitEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 单线程带序列相关参数的looper，必须使用`LifecycleBindableView`且必须执行`bindLifecycle()`方法对生命周期进行绑定，
 * [enqueue]方法可以不在主线程调用，下一个任务必须等到上一个任务完全执行结束才能进入下一个
 */
class SingleProgramEventLooper(private val scope: CoroutineScope = GlobalScope) :
    EventLooper(), LifecycleBindableView, LifecycleEventObserver {

    /**
     * Implemented by an event itself; the loop finds it with a cast when start throws and, if
     * shouldRecover agrees, calls recover and starts the same event again.
     */
    interface ExceptionRecovery {
        /**
         * 在当前异常发生的事件恢复事件发生异常之前的逻辑
         */
        suspend fun recover()

        /**
         * 当前事件抛出异常时是否需要进行恢复操作
         */
        fun shouldRecover(throwable: Throwable): Boolean
    }

    /**
     * Null or inactive means no loop is running; the loop sets it to null itself once it runs out
     * of events.
     */
    private var job: Job? = null

    /**
     * Stays set until awaitEvent returns, so hasCurrentEvent is true while an event is still
     * running.
     */
    private var currentEvent: Event? = null

    /**
     * Shares the lock with the loop's exhaustion check, so an event cannot be offered in the gap
     * between "queue empty" and "job = null" and then be left unprocessed.
     */
    @Synchronized
    override fun enqueue(event: Event) {
        queue.offer(event)
        if (job?.isActive == true) {
            return
        }
        startLooper()
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            cancelAll()
        }
    }

    /**
     * 当前是否正在执行任务
     */
    val hasCurrentEvent: Boolean
        get() = currentEvent != null

    /**
     * Unlike stopLooper, this also drops queued events and the current one, so a later restart has
     * nothing to resume.
     */
    private fun cancelAll() {
        queue.clear()
        job?.apply {
            if (isActive) {
                cancel()
            }
        }
        currentEvent = null
    }

    /**
     * 停止整个Looper服务
     */
    fun stopLooper() {
        // Leaves queue and currentEvent in place; restart then reruns an unfinished currentEvent
        // from start before taking new ones.
        job?.apply {
            if (isActive) cancel()
        }
    }

    @Synchronized
    private fun startLooper() {
        if (job?.isActive == true) {
            return
        }
        job = scope.launch(Dispatchers.Main) {
            // Exits at once, clearing state, when restarted with nothing queued and no unfinished
            // event.
            val idle = synchronized(this@SingleProgramEventLooper) {
                (queue.isEmpty() && (currentEvent == null || currentEvent?.isDone == true))
                    .also { if (it) { currentEvent = null; job = null } }
            }
            if (idle) {
                return@launch
            }

            if (currentEvent == null || currentEvent?.isDone == true) {
                // An event that is not ready stays at the head, and the loop still goes on to its
                // next pass.
                if (queue.peek().isReady) {
                    currentEvent = queue.poll()
                }
            }

            // Example: with A queued and no job, A is polled, started and awaited, then after 100
            // ms the empty queue ends the loop.
            mainLoop@ while (true) {
                try {
                    currentEvent?.start()
                } catch (e: Exception) {
                    val recovery = currentEvent as? ExceptionRecovery
                    if (recovery != null && recovery.shouldRecover(e)) {
                        recovery.recover()
                        // 恢复后重新启动当前事件
                        continue@mainLoop
                    }
                    // An unrecovered failure is only logged; the event is still awaited and
                    // cleared like one that succeeded.
                    Log.e("EventLooper", "event failed", e)
                }

                currentEvent?.awaitEvent()
                currentEvent = null
                delay(100L)

                val exhausted = synchronized(this@SingleProgramEventLooper) {
                    (queue.isEmpty() && currentEvent == null).also { if (it) job = null }
                }
                if (exhausted) {
                    break@mainLoop
                }

                if (currentEvent == null || currentEvent?.isDone == true) {
                    if (queue.peek().isReady) {
                        currentEvent = queue.poll()
                    }
                }
            }
        }
    }

    /**
     * 重新开启Looper
     */
    fun restart() {
        startLooper()
    }
}
