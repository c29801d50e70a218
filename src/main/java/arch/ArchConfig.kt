@file:JvmName("ArchConfig")

package arch

import com.evdanix.arch.widget.ArchDialogFragment

/**
 * Sets up the dialog's window config (width, gravity, animation, dim, cancelable) in one block.
 */
fun <T : ArchDialogFragment> T.config(block: ArchDialogFragment.DialogConfig.() -> Unit): T {
    config.block()
    return this
}
