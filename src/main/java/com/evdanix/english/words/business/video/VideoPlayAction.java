/*
 * Two ways word-detail video playback begins: from the drag button, or resuming on return.
 */
package com.evdanix.english.words.business.video;

public enum VideoPlayAction {

    /**
     * 点击拖拽按钮跳转到单词详情播放
     */
    SKID_PLAY,

    /**
     * 返回单词详情 重新播放
     */
    GO_ON_PLAY

}
