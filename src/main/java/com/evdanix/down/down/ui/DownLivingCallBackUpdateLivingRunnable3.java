/*
 * Runnable that, when run, passes null to updateLivingView on the fragment reached through the
 * stored DownLivingCallBack.
 */
package com.evdanix.down.down.ui;

class DownLivingCallBackUpdateLivingRunnable3
  implements Runnable
{
  final DownVideoFragment.DownLivingCallBack callBack;
  
  DownLivingCallBackUpdateLivingRunnable3(DownVideoFragment.DownLivingCallBack callBack)
  {
    this.callBack = callBack;
  }
  
  @Override
  public void run()
  {
    this.callBack.fragment.updateLivingView(null);
  }
}
