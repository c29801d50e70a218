/*
 * Click listener that forwards a click to cacha_action_all_choose on the stored
 * DownVideoDetailActivity_, wrapped in the two analytics agents' click hooks.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownVideoDetailActivity_AllChooseClickListener
  implements View.OnClickListener
{
  final DownVideoDetailActivity_ activity;
  
  DownVideoDetailActivity_AllChooseClickListener(DownVideoDetailActivity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // The action sits between the enter and exit trace calls, so the traced click span covers it;
    // new work belongs inside this pair.
    this.activity.cacha_action_all_choose();
    NBSEventTraceEngine.onClickEventExit();
  }
}
