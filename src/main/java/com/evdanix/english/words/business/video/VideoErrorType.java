package com.evdanix.english.words.business.video;

/**
 * <p>视频播放错误类型</p>
 */
public enum VideoErrorType {

  /**
   * 获取单词视播放信息失败
   */
  GET_VIDEO_INFO_FAILURE,

  /**
   * 单词视频播放失败
   */
  VIDEO_PLAY_FAILURE
}
