/*
 * Runnable that keeps a DownLivingCallBack and, when run, passes null to the fragment's
 * updateLivingView and then calls its initCached.
 */
package com.evdanix.down.down.ui;

class DownLivingCallBackUpdateAndInitCachedRunnable6
  implements Runnable
{
  final DownVideoFragment.DownLivingCallBack callBack;
  
  DownLivingCallBackUpdateAndInitCachedRunnable6(DownVideoFragment.DownLivingCallBack callBack)
  {
    this.callBack = callBack;
  }
  
  @Override
  public void run()
  {
    this.callBack.fragment.updateLivingView(null);
    this.callBack.fragment.initCached();
  }
}
