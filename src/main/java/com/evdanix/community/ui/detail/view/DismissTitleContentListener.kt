/*
 * Dismisses the CommunityTwoBtTitleContentDialog passed to its constructor when clicked, ignoring
 * which view received the click.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.ClickListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
internal class DismissTitleContentListener(private val dialog: CommunityTwoBtTitleContentDialog) :
    ClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
