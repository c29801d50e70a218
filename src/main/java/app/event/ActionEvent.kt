package app.event

import looper.LooperEvent
import looper.LooperPriority

/**
 * A view action (e.g. moving to another question) that runs in its turn in the view's event
 * looper.
 */
class ActionEvent(priority: Int = LooperPriority.defaultPriority(), block: () -> Unit) :
    LooperEvent(priority, block)
