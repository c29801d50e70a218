/*
 * Holds one recent purchase for a rotating list: goods id and title, buyer name and picture, and
 * buy time, each with a plain getter and setter.
 */
package com.evdanix.cet.entity;

/**
 * 最近购买的学员：商品卡片轮播里的一条
 */
public class RecentBuyEntity {

    private long comId;
    private String commodityTitle;
    private String picUrl;
    private String username;
    /**
     * A bare long with no unit fixed here; callers pick the unit when they format it as a time.
     */
    private long buyTime;

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

}
