package com.evdanix.video.bean;

/**
 * When and what the video player offers to share: seconds into a video before the share prompt shows\n(startTime), hours between prompts (spareTime), and the share texts.
 */
public class ShareInfo {

    private int startTime;
    private int spareTime;
    private String txTitle;
    private String weiboLink;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSpareTime() {
        return spareTime;
    }

    public void setSpareTime(int spareTime) {
        this.spareTime = spareTime;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public void setTxTitle(String txTitle) {
        this.txTitle = txTitle;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public void setWeiboLink(String weiboLink) {
        this.weiboLink = weiboLink;
    }
}
