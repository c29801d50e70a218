package looperevent

import looper.LooperEvent
import looper.LooperPriority

/**
 * Runs a block in its turn in the looper, after the events queued before it.
 */
class QueuedEvent(priority: Int = LooperPriority.defaultPriority(), block: () -> Unit) :
    LooperEvent(priority, block)
