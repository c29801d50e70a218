package event

/**
 * A step that an event looper (com.evdanix.arch.utils.event_looper.EventLooper) runs one at a
 * time: events of lower priority value go first, at equal priority a preferred one goes first; the
 * looper takes an event only when it is ready, starts it and waits until it is done.
 */
interface Event {
    val priority: Int
        get() = 0

    val isPreferred: Boolean
        get() = false

    val isReady: Boolean
        get() = true

    val isDone: Boolean

    fun start()
}
