/*
 * Click listener tied to one activity instance: each click is reported to two tracing agents, then
 * passed to the activity's view_back_ll method, and the trace is closed after that call returns.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownLivingDetailActivity_$1 implements View.OnClickListener {
  final DownLivingDetailActivity_ activity;
  
  DownLivingDetailActivity_$1(DownLivingDetailActivity_ activity) {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    this.activity.view_back_ll();
    NBSEventTraceEngine.onClickEventExit();
  }
}
