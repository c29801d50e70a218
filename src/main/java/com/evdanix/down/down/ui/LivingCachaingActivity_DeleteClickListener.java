/*
 * Click listener that forwards a click to cacha_action_delete on the stored
 * LivingCachaingActivity_, with the analytics click hooks around the call.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LivingCachaingActivity_DeleteClickListener
  implements View.OnClickListener
{
  final LivingCachaingActivity_ activity;
  
  LivingCachaingActivity_DeleteClickListener(LivingCachaingActivity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // Kept between the enter and exit trace calls so the traced click span covers the delete
    // action.
    this.activity.cacha_action_delete();
    NBSEventTraceEngine.onClickEventExit();
  }
}
