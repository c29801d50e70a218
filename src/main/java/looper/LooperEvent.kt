package looper

import event.Event
import kotlinx.coroutines.delay

/**
 * A looper event that runs [block] when started; it is completed once the block has run, unless
 * a subclass completes it later (isCompleted).
 */
open class LooperEvent(
    override val priority: Int = LooperPriority.defaultPriority(),
    private val block: () -> Unit
) : Event {

    private var started = false

    open fun isCompleted(): Boolean = started

    override val isDone: Boolean
        get() = isCompleted()

    override fun start() {
        started = true
        block()
    }

    companion object {
        @JvmStatic
        fun basePriority(): Int = LooperPriority.defaultPriority()

        @JvmStatic
        fun defaultPriority(): Int = LooperPriority.defaultPriority()
    }
}

/**
 * Suspends until the event is done.
 */
suspend fun Event.awaitEvent() {
    while (!isDone) {
        delay(50L)
    }
}
