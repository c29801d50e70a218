/*
 * Click listener that forwards a click to view_right on the stored DownVideoDetailActivity_, with
 * the analytics click hooks around the call.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownVideoDetailActivity_RightClickListener
  implements View.OnClickListener
{
  final DownVideoDetailActivity_ activity;
  
  DownVideoDetailActivity_RightClickListener(DownVideoDetailActivity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // Kept between the enter and exit trace calls so the traced click span covers this action.
    this.activity.view_right();
    NBSEventTraceEngine.onClickEventExit();
  }
}
