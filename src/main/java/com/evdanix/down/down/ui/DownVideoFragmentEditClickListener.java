/*
 * Click handler that toggles the fragment's completed list between browsing and edit mode,
 * choosing the branch by comparing the edit view's current text with the edit string.
 */
package com.evdanix.down.down.ui;

import android.view.View;

import com.evdanix.down.AppResources;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownVideoFragmentEditClickListener
  implements View.OnClickListener
{
  final DownVideoFragment fragment;
  
  DownVideoFragmentEditClickListener(DownVideoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // The label serves as the mode flag: while it reads the edit string the list is not being
    // edited, so the choose label is reset to all_choose and edit mode starts; otherwise the list
    // returns to browsing and then cancelAllComp is called.
    if (this.fragment.mEditView.getText().equals(this.fragment.ctx.getString(AppResources.StringIds.edit)))
    {
      this.fragment.mChooseView.setText(this.fragment.ctx.getString(AppResources.StringIds.all_choose));
      this.fragment.changeToCompEdit();
    }
    else
    {
      this.fragment.changeToComplist();
      this.fragment.cancelAllComp();
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
