package looper

/**
 * Opens the study-plan dialog (the block navigates to it) when its turn comes in the looper.
 */
class PlanDialogEvent(priority: Int = LooperPriority.defaultPriority(), block: () -> Unit) :
    LooperEvent(priority, block)
