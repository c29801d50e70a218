package dialog

import android.content.DialogInterface

/**
 * What a dialog fragment offers to those who show it: one listener told when it is dismissed.
 */
interface IDialogFragmentLifecycle {
    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener)
}
