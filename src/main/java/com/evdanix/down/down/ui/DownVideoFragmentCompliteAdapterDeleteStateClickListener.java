/*
 * Click listener for one row's delete-state image: it keeps the row position and the image view
 * captured when the listener was created, and hands both to the adapter's updateDeleteView on each
 * click.
 */
package com.evdanix.down.down.ui;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownVideoFragmentCompliteAdapterDeleteStateClickListener
  implements View.OnClickListener
{
  final DownVideoFragment.CompliteAdapter adapter;
  final int position;
  final ImageView deleteStateView;
  
  DownVideoFragmentCompliteAdapterDeleteStateClickListener(DownVideoFragment.CompliteAdapter adapter, int position, ImageView deleteStateView)
  {
    this.adapter = adapter;
    this.position = position;
    this.deleteStateView = deleteStateView;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // The position is fixed at creation, so if the row is bound to another position, a new
    // listener must be set for the click to target that item.
    this.adapter.updateDeleteView(this.position, this.deleteStateView);
    NBSEventTraceEngine.onClickEventExit();
  }
}
