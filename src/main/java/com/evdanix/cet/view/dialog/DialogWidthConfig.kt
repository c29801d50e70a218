/*
 * Gives every dialog that calls configure the same width setting by passing 0.83 to
 * ArchDialogFragment's setWidthPercent.
 */
package com.evdanix.cet.view.dialog

import com.evdanix.arch.widget.ArchDialogFragment

internal object DialogWidthConfig {

    fun configure(config: ArchDialogFragment.DialogConfig) {
        config.setWidthPercent(0.83f)
    }
}
