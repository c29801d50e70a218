/*
 * Runnable that, when run, calls the callback's fragment to update its living view, passing null
 * as the argument.
 */
package com.evdanix.down.down.ui;

class DownLivingCallBackUpdateLivingRunnable4
  implements Runnable
{
  final DownVideoFragment.DownLivingCallBack callBack;
  
  DownLivingCallBackUpdateLivingRunnable4(DownVideoFragment.DownLivingCallBack callBack)
  {
    this.callBack = callBack;
  }
  
  @Override
  public void run()
  {
    this.callBack.fragment.updateLivingView(null);
  }
}
