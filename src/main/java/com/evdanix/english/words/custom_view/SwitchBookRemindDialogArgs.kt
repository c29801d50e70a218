/*
 * Reads the dialog's navigation argument, targetBookId, from a Bundle, and falls back to -1 when
 * the key is missing.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import androidx.navigation.NavArgs

data class SwitchBookRemindDialogArgs(
    val targetBookId: Long = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwitchBookRemindDialogArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.setClassLoader(SwitchBookRemindDialogArgs::class.java.classLoader)
            val __targetBookId : Long
            if (bundle.containsKey("targetBookId")) {
                __targetBookId = bundle.getLong("targetBookId")
            } else {
                // Uses the same -1 default as the constructor, so a missing key and a
                // default-built instance give equal args.
                __targetBookId = -1
            }
            return SwitchBookRemindDialogArgs(__targetBookId)
        }
    }
}
