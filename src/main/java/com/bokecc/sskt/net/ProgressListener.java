/*
 * Transfer progress callback: a start with the total, updates, then finish.
 */
package com.bokecc.sskt.net;

/**
 * 进度监听接口
 */
public interface ProgressListener {
  
  void onProgressStart(long total);
  
  void onProgressChanged(long current, long total);
  
  void onProgressFinish();
  
}
