/*
 * Handler created on the constructing thread's Looper with a fragment reference; handleMessage
 * only defers to the base Handler.
 */
package com.evdanix.down.down.ui;

import android.os.Handler;
import android.os.Message;

class DownVideoFragmentEmptyHandler
  extends Handler
{
  final DownVideoFragment fragment;
  
  DownVideoFragmentEmptyHandler(DownVideoFragment fragment)
  {
    super();
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
  }
}
