/*
 * Handler bound to the constructing thread's Looper that, on any message whatever its content,
 * clears the fragment's isDeleteDoing flag.
 */
package com.evdanix.down.down.ui;

import android.os.Handler;
import android.os.Message;

class DownVideoFragmentDeleteDoneHandler
  extends Handler
{
  final DownVideoFragment fragment;
  
  DownVideoFragmentDeleteDoneHandler(DownVideoFragment fragment)
  {
    super();
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    this.fragment.isDeleteDoing = false;
  }
}
