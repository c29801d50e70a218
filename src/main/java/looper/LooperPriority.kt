package looper

/**
 * Priorities of looper events: a lower value runs first.
 */
object LooperPriority {
    @JvmStatic
    fun defaultPriority(): Int = 0
}
