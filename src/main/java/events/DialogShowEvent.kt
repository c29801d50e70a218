package events

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import event.Event
import looper.LooperPriority

/**
 * Shows a dialog in its turn in the looper; done once the dialog is gone, so the next event waits
 * for it.
 */
class DialogShowEvent(
    private val dialog: DialogFragment,
    private val fragmentManager: FragmentManager,
    override val priority: Int = LooperPriority.defaultPriority()
) : Event {

    @Volatile
    private var done = false

    override val isDone: Boolean
        get() = done

    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f === dialog) {
                fm.unregisterFragmentLifecycleCallbacks(this)
                done = true
            }
        }
    }

    override fun start() {
        // A manager whose state is saved or destroyed can't show the dialog: nothing to wait for.
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
            done = true
            return
        }
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
        dialog.show(fragmentManager, dialog.javaClass.simpleName)
    }
}
