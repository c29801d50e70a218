/*
 * Download-manager listener that refreshes the fragment for a DownloadInfo; finishInfo updates the
 * item view before notifyVideo, while startNextInfo calls notifyVideo first and then updates the
 * view.
 */
package com.evdanix.down.down.ui;

import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;

class DownVideoFragmentFinishListener
  implements DownVideoManager.DownVideoFinishListener
{
  final DownVideoFragment fragment;
  
  DownVideoFragmentFinishListener(DownVideoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void finishInfo(DownloadInfo info)
  {
    this.fragment.updateVideoView(info);
    this.fragment.notifyVideo();
  }
  
  @Override
  public void startNextInfo(DownloadInfo info)
  {
    this.fragment.notifyVideo();
    this.fragment.updateVideoView(info);
  }
}
