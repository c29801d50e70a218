/*
 * Carries the share texts as plain strings: each setter stores its value as given and each getter
 * returns it, so any field never set reads null.
 */
package com.evdanix.video.bean;

/**
 * Share texts of the video module: title, content, link and picture for QQ/WeChat (tx*) and Weibo.
 */
public class NormalShareInfo {

    private String txTitle;
    private String txContent;
    private String txLink;
    /**
     * txUrl is a separate string beside txLink; the class keeps no rule tying the two and checks
     * neither for a well-formed address.
     */
    private String txUrl;
    /**
     * Weibo has only a content and a link here, with no title or picture field of its own.
     */
    private String weiboContent;
    private String weiboLink;

    public String getTxTitle() {
        return txTitle;
    }

    public void setTxTitle(String txTitle) {
        this.txTitle = txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public void setTxContent(String txContent) {
        this.txContent = txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public void setTxLink(String txLink) {
        this.txLink = txLink;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public void setWeiboLink(String weiboLink) {
        this.weiboLink = weiboLink;
    }
}
