/*
 * Runnable that holds a DownLivingCallBack and, when run, calls updateLivingView with null and
 * then initCached on the callback's fragment, in that order.
 */
package com.evdanix.down.down.ui;

class DownLivingCallBackUpdateAndInitCachedRunnable5
  implements Runnable
{
  final DownVideoFragment.DownLivingCallBack callBack;
  
  DownLivingCallBackUpdateAndInitCachedRunnable5(DownVideoFragment.DownLivingCallBack callBack)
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
