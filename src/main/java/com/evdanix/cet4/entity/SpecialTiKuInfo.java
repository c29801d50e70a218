/*
 * Describes one question-bank entry of a special topic: its own id, the lesson and commodity it
 * belongs to, its creator, a type string, a configured value that is a video address shown as raw
 * text, an image address, an update time, a video name and a display title. Every field is a
 * primitive or String, so Serializable needs nothing more. Nothing here validates or converts a
 * value.
 */
package com.evdanix.cet4.entity;

import java.io.Serializable;

public class SpecialTiKuInfo implements Serializable {

    private int id;
    /**
     * 课节id
     */
    private int itemId;
    /**
     * 商品id
     */
    private int skuId;
    /**
     * 创建人
     */
    private int creator;
    /**
     * 类型
     */
    private String type;
    /**
     * 视频地址,原文展示
     */
    private String confValue;
    /**
     * 图片地址
     */
    private String confImgUrl;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * The spelling vedioName is part of the accessor names getVedioName and setVedioName, so
     * renaming the field means renaming those as well.
     */
    private String vedioName;
    private String showTitle;

    public int getId() {
        return id;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConfImgUrl() {
        return confImgUrl;
    }

    public void setConfImgUrl(String confImgUrl) {
        this.confImgUrl = confImgUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getVedioName() {
        return vedioName;
    }
    public String getShowTitle(){
        return showTitle;
    }

    public void setShowTitle(String showTitle){
        this.showTitle = showTitle;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    /**
     * Quotes confValue and confImgUrl but prints type, vedioName and showTitle bare, so an empty
     * value in those three shows as nothing between the commas.
     */
    @Override
    public String toString() {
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
