package com.evdanix.nps_sdk.bean;

import java.io.Serializable;

/**
 * The texts that the NPS screen shows after a score: the popup's title (one asking to share, one
 * thanking when there is nothing to share) and what is shared (title, text, link and picture, and
 * the Weibo text and link).
 */
public class NpsShareDoc implements Serializable {
    private String popAlertShareTitle;
    private String popAlertTitle;
    private String txTitle;
    private String txContent;
    private String txLink;
    private String txUrl;
    private String weiboLink;
    private String weiboContent;

    /** The popup title: the one asking to share when share is true, else the plain one. */
    public String getPopAlertTitle(boolean share) {
        return share ? popAlertShareTitle : popAlertTitle;
    }

    public String getPopAlertShareTitle() {
        return popAlertShareTitle;
    }

    public void setPopAlertShareTitle(String popAlertShareTitle) {
        this.popAlertShareTitle = popAlertShareTitle;
    }

    public String getPopAlertTitle() {
        return popAlertTitle;
    }

    public void setPopAlertTitle(String popAlertTitle) {
        this.popAlertTitle = popAlertTitle;
    }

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

    public String getWeiboLink() {
        return weiboLink;
    }

    public void setWeiboLink(String weiboLink) {
        this.weiboLink = weiboLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }
}
