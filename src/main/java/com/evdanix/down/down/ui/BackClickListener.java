/*
 * Forwards a click on its view to the activity's view_back_ll method, and calls the NBS trace
 * engine's enter and exit hooks and VdsAgent's click hook around that call.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
  private final DownLivingChooseActivity_ activity;

  BackClickListener(DownLivingChooseActivity_ activity) {
    this.activity = activity;
  }

  @Instrumented
  @Override
  public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
    activity.view_back_ll();
      // The exit hook comes after view_back_ll returns, so the enter/exit pair brackets the
      // activity's handling of the click.
      NBSEventTraceEngine.onClickEventExit();
  }
}
