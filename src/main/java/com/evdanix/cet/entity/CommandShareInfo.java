/*
 * Holds one share configuration: app, record and share-type ids, a share-type name, skuId, a set
 * of tx text fields, an int userOriLink, and weibo content and link. Every field is private and
 * copied in or out unchanged by its accessor, with no checks.
 */
package com.evdanix.cet.entity;

public class CommandShareInfo {

    /**
     * Int ids default to 0 and strings to null until set; nothing here validates or links appId,
     * id, shareTypeId and skuId.
     */
    private int appId;
    private int id;
    private int shareTypeId;
    private String shareTypeName;
    private int skuId;
    /**
     * The four tx fields are independent strings; setting txLink does not touch txUrl, and the two
     * may hold different values.
     */
    private String txContent;
    private String txLink;
    private String txTitle;
    private String txUrl;
    /**
     * userOriLink is an int rather than a boolean, and its values are not interpreted anywhere in
     * this class.
     */
    private int userOriLink;
    private String weiboContent;
    private String weiboLink;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShareTypeId(int shareTypeId) {
        this.shareTypeId = shareTypeId;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setTxContent(String txContent) {
        this.txContent = txContent;
    }

    public void setTxLink(String txLink) {
        this.txLink = txLink;
    }

    public void setTxTitle(String txTitle) {
        this.txTitle = txTitle;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public void setUserOriLink(int userOriLink) {
        this.userOriLink = userOriLink;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    public void setWeiboLink(String weiboLink) {
        this.weiboLink = weiboLink;
    }

    public int getAppId() {
        return appId;
    }

    public int getId() {
        return id;
    }

    public int getShareTypeId() {
        return shareTypeId;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public int getUserOriLink() {
        return userOriLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }
}
