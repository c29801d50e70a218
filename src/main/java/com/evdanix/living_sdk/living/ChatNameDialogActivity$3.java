/*
 * Handles a click on the change control. When the activity already holds a uuid, it asks ServerApi
 * to change the live nickname for that uuid, with a callback built from this listener and the
 * activity's context.
 */
package com.evdanix.living_sdk.living;

import android.view.View;

import com.evdanix.living_sdk.living.api.ServerApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChatNameDialogActivity$3 implements View.OnClickListener {
    ChatNameDialogActivity$3 ( final ChatNameDialogActivity par ) {
        activity = par;
    }

    @
    Override
    @Instrumented
    public void onClick (final View v) {
        // The trace enter and exit calls bracket the whole body, so a click that skips the request
        // is still recorded as a complete event.
        NBSEventTraceEngine.onClickEventEnter ( v, this );
        VdsAgent.onClick ( this, v );
        // While uuid is still null, no request is sent.
        if (activity.uuid != null) {
            new ServerApi ().changeLiveNickname (activity.uuid, new ChatNameDialogActivity$3$1 ( this, activity.ctx ));
        }
        NBSEventTraceEngine.onClickEventExit ();
    }

    final ChatNameDialogActivity activity;
}
