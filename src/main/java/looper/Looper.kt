package looper

import event.Event

/**
 * Takes events to run in order (see EventLooper).
 */
interface Looper {
    fun enqueue(event: Event)
}
