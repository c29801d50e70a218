/*
 * Click listener that forwards a click to down_main_action_layout on the stored
 * LivingCachaingActivity_, with the analytics click hooks around the call.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LivingCachaingActivity_DownMainActionLayoutClickListener
  implements View.OnClickListener
{
  final LivingCachaingActivity_ activity;
  
  LivingCachaingActivity_DownMainActionLayoutClickListener(LivingCachaingActivity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // Kept between the enter and exit trace calls so the traced click span covers this action and
    // nothing after it.
    this.activity.down_main_action_layout();
    NBSEventTraceEngine.onClickEventExit();
  }
}
