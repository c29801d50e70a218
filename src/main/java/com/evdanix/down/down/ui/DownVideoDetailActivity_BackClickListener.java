/*
 * Click listener that forwards a click to view_back_ll on the stored DownVideoDetailActivity_,
 * with the analytics click hooks around the call.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownVideoDetailActivity_BackClickListener
  implements View.OnClickListener
{
  final DownVideoDetailActivity_ activity;
  
  DownVideoDetailActivity_BackClickListener(DownVideoDetailActivity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // VdsAgent.onClick is called before the activity method, so it runs even if that method
    // throws.
    VdsAgent.onClick(this, view);
    this.activity.view_back_ll();
    NBSEventTraceEngine.onClickEventExit();
  }
}
