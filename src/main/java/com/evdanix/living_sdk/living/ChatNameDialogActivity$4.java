/*
 * Handles a click on the refuse control by starting whatever activity answers the implicit action
 * com.evdanix.duiaapp, storing that Intent in the activity's shared intent field.
 */
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChatNameDialogActivity$4 implements View.OnClickListener {
    ChatNameDialogActivity$4 ( final ChatNameDialogActivity activity ) {
        this.activity = activity;
    }

    @
    Override
    @Instrumented
    public void onClick (final View v) {
        NBSEventTraceEngine.onClickEventEnter ( v, this );
        VdsAgent.onClick ( this, v );
        // The Intent carries only an action, so Android resolves the target through intent
        // filters, and startActivity throws ActivityNotFoundException when nothing matches.
        activity.intent = new Intent ();
        activity.intent.setAction ("com.evdanix.duiaapp");
        // The dialog is not finished here.
        activity.startActivity (activity.intent);
        NBSEventTraceEngine.onClickEventExit ();
    }

    final ChatNameDialogActivity activity;
}
