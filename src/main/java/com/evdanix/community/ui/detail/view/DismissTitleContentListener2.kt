/*
 * On a click, closes the CommunityTwoBtTitleContentDialog it was constructed with; the clicked
 * view itself is not used.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.ClickListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
internal class DismissTitleContentListener2(private val dialog: CommunityTwoBtTitleContentDialog) :
    ClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()

    }

}
