/*
 * Click listener that asks the server for a new live nickname for the activity's uuid, with $3$1
 * applying the result. The VdsAgent and NBSEventTraceEngine calls wrap the click for
 * instrumentation, and the exit call runs on every path.
 */
package com.evdanix.living_sdk.living;

import android.view.View;

import com.evdanix.living_sdk.living.api.ServerApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;


class NameDialogActivity$3
  implements View.OnClickListener
{
	  NameDialogActivity$3(NameDialogActivity activity) {
		      this.activity = activity;
		    }
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // $1 sets uuid on a code 514 response; while it is null, a click sends nothing.
    if (this.activity.uuid != null)
      new ServerApi().changeLiveNickname(this.activity.uuid, new NameDialogActivity$3$1(this, this.activity.ctx));
    NBSEventTraceEngine.onClickEventExit();
  }

  final NameDialogActivity activity;
}
