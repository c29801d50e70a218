/*
 * Click listener that opens whichever activity handles the implicit action "com.evdanix.duiaapp".
 * Its body is wrapped in the same instrumentation enter and exit calls as the other listeners.
 */
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;


class NameDialogActivity$4
  implements View.OnClickListener
{
	  NameDialogActivity$4(NameDialogActivity activity) {
		      this.activity = activity;
		    }

  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // This overwrites the activity's shared intent field, which the $5 listener also replaces.
    this.activity.intent = new Intent();
    this.activity.intent.setAction("com.evdanix.duiaapp");
    // If no installed activity handles the action, startActivity throws ActivityNotFoundException.
    this.activity.startActivity(this.activity.intent);
    NBSEventTraceEngine.onClickEventExit();
  }

  final NameDialogActivity activity;
}
