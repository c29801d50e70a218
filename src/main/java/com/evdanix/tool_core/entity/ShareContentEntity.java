package com.evdanix.tool_core.entity;

/**
 * Share texts that the server keeps for one share type: title, text, picture URL and link for
 * WeChat/QQ, text and link for Weibo; userOriLink 0 = share the link, else no link is shared.
 */
public class ShareContentEntity {

    private String txTitle;
    private String txContent;
    private String txUrl;
    private String txLink;
    private String weiboContent;
    private String weiboLink;
    private int userOriLink;

    public String getTxTitle() { return txTitle; }
    public void setTxTitle(String txTitle) { this.txTitle = txTitle; }
    public String getTxContent() { return txContent; }
    public void setTxContent(String txContent) { this.txContent = txContent; }
    public String getTxUrl() { return txUrl; }
    public void setTxUrl(String txUrl) { this.txUrl = txUrl; }
    public String getTxLink() { return txLink; }
    public void setTxLink(String txLink) { this.txLink = txLink; }
    public String getWeiboContent() { return weiboContent; }
    public void setWeiboContent(String weiboContent) { this.weiboContent = weiboContent; }
    public String getWeiboLink() { return weiboLink; }
    public void setWeiboLink(String weiboLink) { this.weiboLink = weiboLink; }
    public int getUserOriLink() { return userOriLink; }
    public void setUserOriLink(int userOriLink) { this.userOriLink = userOriLink; }
}
