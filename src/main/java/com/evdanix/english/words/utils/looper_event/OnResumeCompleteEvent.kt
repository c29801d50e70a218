/*
 * A looper event that counts as completed only after its lifecycle owner pauses and then resumes.
 * start registers it as an observer, ON_PAUSE sets a flag, and the next ON_RESUME after that marks
 * it done and unregisters it.
 */
package com.evdanix.english.words.utils.looper_event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import looper.LooperEvent
import looper.LooperPriority

/**
 * Completes once the owner has been paused and then resumed again.
 */
class OnResumeCompleteEvent(private val lifecycleOwner: LifecycleOwner,
                            priorityLevel : Int = LooperPriority.defaultPriority(),
                            block: () -> Unit) : LooperEvent(priorityLevel, block), LifecycleObserver {

    private var paused: Boolean = false
    private var resumeCompleted: Boolean = false

    override fun isCompleted(): Boolean {
        return resumeCompleted
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // An ON_RESUME that arrives before any pause, such as the one dispatched when the observer
        // is added to an already resumed owner, is ignored.
        if (paused) {
            resumeCompleted = true
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    override fun start() {
        super.start()
        lifecycleOwner.lifecycle.addObserver(this)
    }

}
