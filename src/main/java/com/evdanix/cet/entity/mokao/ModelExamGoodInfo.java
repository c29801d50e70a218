/*
 * Serializable bean for one mkgood entry of ModelExamAllListInfo. It holds ids, ordering, counts,
 * text fields and an update timestamp, each reached through a plain getter and setter. It carries
 * the same scalar fields as ModelExamPageinfo and ModelExamPcInfo but has no result, so it is the
 * flattest of the three.
 */
package com.evdanix.cet.entity.mokao;

import java.io.Serializable;

public class ModelExamGoodInfo implements Serializable{
    /**
     * Numeric fields default to 0 and String fields to null until their setter is called, and no
     * setter checks or converts its argument.
     */
    private int id;
    private int itemId;
    private int skuId;
    private int creator;
    private int sort;
    private int bookPaper;
    private int bookPaperCount;
    private String type;
    private String confValue;
    private String confImgUrl;
    private String vedioName;
    private String showTitle;
    /**
     * Kept as a long, so a value beyond the int range fits; nothing here assigns a unit to it.
     */
    private long updateTime;

    public int getBookPaper() {
        return bookPaper;
    }

    public int getBookPaperCount() {
        return bookPaperCount;
    }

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

    public int getSort() {
        return sort;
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

    public void setBookPaper(int bookPaper) {
        this.bookPaper = bookPaper;
    }

    public void setBookPaperCount(int bookPaperCount) {
        this.bookPaperCount = bookPaperCount;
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

    public void setSort(int sort) {
        this.sort = sort;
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
        // String fields are wrapped in single quotes and numbers are not, so a null type prints as
        // type='null' while an unset sort prints as sort=0.
        return "ModelExamGoodInfo{" +
                "id=" + id +
                ", itemId=" + itemId +
                ", skuId=" + skuId +
                ", creator=" + creator +
                ", sort=" + sort +
                ", bookPaper=" + bookPaper +
                ", bookPaperCount=" + bookPaperCount +
                ", type='" + type + '\'' +
                ", confValue='" + confValue + '\'' +
                ", confImgUrl='" + confImgUrl + '\'' +
                ", vedioName='" + vedioName + '\'' +
                ", showTitle='" + showTitle + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
