/*
 * Holds one purchase record as plain mutable fields: user name, commodity id and title, a type
 * string, buy time, picture URL and a current time. Values pass through setters and getters
 * unchanged, apart from the current-time fallback.
 */
package com.evdanix.cet.entity;

public class CetVipBuyRecord {
    private String username;
    private long comId;
    private String commodityTitle;
    private String type;
    private long buyTime;
    private String picUrl;
    private long currentTime;


    public long getBuyTime() {
        return buyTime;
    }

    public long getComId() {
        return comId;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    /**
     * A current time of zero or below, including the default 0 when never set, is replaced by the
     * device clock on each call and is not stored, so two calls can differ; after
     * setCurrentTime(-5) this returns the current time.
     */
    public long getCurrentTime() {
        return currentTime <= 0 ? System.currentTimeMillis() : currentTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
