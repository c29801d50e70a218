/*
 * Forwards a click on its view to the held activity's down_action_layout method. The call runs
 * after VdsAgent.onClick and between the NBSEventTraceEngine enter and exit hooks.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownActionClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; every click on the view goes to this same activity instance.
     */
    final VideoCachaingActivity_ activity;

    DownActionClickListener(VideoCachaingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        VdsAgent.onClick(this, view);

        activity.down_action_layout();

        NBSEventTraceEngine.onClickEventExit();
    }
}
