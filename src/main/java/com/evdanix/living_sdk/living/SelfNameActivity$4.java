/*
 * Click listener whose only job is to dismiss the activity's dialog. dialog must already be
 * non-null when this runs, or dismiss throws.
 */
package com.evdanix.living_sdk.living;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelfNameActivity$4 implements View.OnClickListener {
    final SelfNameActivity this$0;

    SelfNameActivity$4(SelfNameActivity selfNameActivity) {
        this.this$0 = selfNameActivity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
