/*
 * Handles a click on the positive control. It reads the name shown in tv_name, packs it into an
 * Intent addressed to LivingSDKActivity, returns that Intent as the activity's result with code
 * 777, and closes the dialog.
 */
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChatNameDialogActivity$5 implements View.OnClickListener {
    ChatNameDialogActivity$5 ( final ChatNameDialogActivity activity ) {
        this.activity = activity;
    }

    @
    Override
    @Instrumented
    public void onClick (final View v) {
        NBSEventTraceEngine.onClickEventEnter ( v, this );
        VdsAgent.onClick ( this, v );
        final String name = activity.tv_name.getText ().toString ();
        // Nothing is launched with this explicit Intent; it only serves as the result data
        // delivered to the activity that started this one for a result.
        activity.intent = new Intent (activity, LivingSDKActivity.class);
        activity.intent.putExtra("NickName", name);
        activity.intent.putExtra("UUID", name);
        // setResult must come before finish so the caller receives code 777 with both extras,
        // NickName and UUID, each holding the same text.
        activity.setResult (777, activity.intent);
        activity.finish ();
        NBSEventTraceEngine.onClickEventExit ();
    }

    final ChatNameDialogActivity activity;
}
