/*
 * Holds one question-bank news entry of a topic page: its content id, the column it belongs to, a
 * subject id, a creator, a type string, a configuration value with an image address, an update
 * time, a video name and a display title. It is a Serializable bean filled through setters and
 * read through getters, and it is the element type of the tkzx list in SpecialItemListInfo.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

//题库资讯Info
public class SpecialTiKuInfo implements Serializable{
    private int id;//内容id
    private int itemId;//栏目表id
    private int skuId;
    private int creator;
    /**
     * The type is a String, not an int code, so comparisons must use equals.
     */
    private String type;
    private String confValue;
    private String confImgUrl;
    /**
     * A long whose unit is not fixed in this class.
     */
    private long updateTime;
    private String vedioName;
    private String showTitle;

    public String getConfImgUrl() {
        return confImgUrl;
    }

    public String getConfValue() {
        return confValue;
    }

    public int getCreator() {
        return creator;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setConfImgUrl(String confImgUrl) {
        this.confImgUrl = confImgUrl;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    @Override
    public String toString() {
        // Only confValue and confImgUrl are quoted; type, vedioName and showTitle are printed
        // bare, so an empty title shows as showTitle= with nothing after it.
        return "SpecialTiKuInfo{" +
                "id=" + id +
                ", itemId=" + itemId +
                ", skuId=" + skuId +
                ", creator=" + creator +
                ", type=" + type +
                ", confValue='" + confValue + '\'' +
                ", confImgUrl='" + confImgUrl + '\'' +
                ", updateTime=" + updateTime +
                ", vedioName=" + vedioName +
                ", showTitle=" + showTitle +
                '}';
    }
}
