/*
 * Forwards a click on its view to the activity's downchoose_sdcard_rl method, and calls the NBS
 * trace engine's enter and exit hooks and VdsAgent's click hook around that call.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SdcardClickListener implements View.OnClickListener {
  private final DownLivingChooseActivity_ activity;

  SdcardClickListener(DownLivingChooseActivity_ activity) {
    this.activity = activity;
  }

  @Instrumented
  @Override
  public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
    activity.downchoose_sdcard_rl();
      // The exit hook comes after downchoose_sdcard_rl returns, so the enter/exit pair brackets
      // the activity's handling of the click.
      NBSEventTraceEngine.onClickEventExit();
  }
}
