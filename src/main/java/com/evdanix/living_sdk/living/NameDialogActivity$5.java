/*
 * Confirm listener that hands the displayed name and the current uuid back to the calling activity
 * with result code 444, then closes the dialog.
 */
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;


class NameDialogActivity$5
  implements View.OnClickListener
{
	  NameDialogActivity$5(NameDialogActivity activity) {
		      this.activity = activity;
		    }
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // This reads the label text rather than the nickName field, so whatever is shown is what gets
    // returned.
    String str = this.activity.tv_name.getText().toString();
    this.activity.intent = new Intent(this.activity, LivingSDKActivity.class);
    this.activity.intent.putExtra("NickName", str);
    // This may be null if no code 514 response has arrived.
    this.activity.intent.putExtra("UUID", this.activity.uuid);
    // The component set on the intent plays no part in delivering the result; the intent only
    // carries the extras.
    this.activity.setResult(444, this.activity.intent);
    this.activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }

  final NameDialogActivity activity;
}
