package guide

import event.Event

/**
 * A guide overlay shown in its turn in the looper: ready once its target view is laid out, done
 * once dismissed.
 */
interface GuideView : Event {
    val offset: Int

    val isLaidOut: Boolean

    val isDismissed: Boolean

    override val isReady: Boolean
        get() = isLaidOut

    override val isDone: Boolean
        get() = isDismissed

    companion object {
        fun getDefaultOffset(): Int = 0
    }
}
