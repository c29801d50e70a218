/*
 * Dismisses the CommunityOneBtDialog held in a Ref.ObjectRef when clicked; the holder must contain
 * that dialog by then, or the cast fails.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.ClickListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.jvm.internal.Ref

@NBSInstrumented
internal class DismissOneBtListener(private val holder: Ref.ObjectRef<*>) : ClickListener {
    override fun onClick(view: View) {
        (holder.element as CommunityOneBtDialog).dismiss()
    }

}
