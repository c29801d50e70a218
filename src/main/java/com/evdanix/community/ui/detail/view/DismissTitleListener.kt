/*
 * Dismisses the CommunityTwoBtTitleDialog given to its constructor on click; the clicked view is
 * not used.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.ClickListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
internal class DismissTitleListener(private val dialog: CommunityTwoBtTitleDialog) : ClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
