/*
 * Serializable bean for one mkpaper entry of ModelExamAllListInfo. It holds the scalar fields
 * shared with ModelExamGoodInfo, plus openTime, endTime and serverTime and one nested
 * ModelExampageResultInfo. Getters and setters only read and write fields, so nothing here
 * compares the three times or checks that endTime follows openTime; callers that need such a check
 * must make it themselves.
 */
package com.evdanix.cet.entity.mokao;

import java.io.Serializable;

public class ModelExamPageinfo implements Serializable {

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
    private long updateTime;
    /**
     * openTime, endTime and serverTime are longs like updateTime, so they compare directly with
     * each other, and all start at 0.
     */
    private long openTime;
    private long endTime;
    private long serverTime;
    /**
     * A single object, whereas ModelExamPcInfo holds a list of results; it stays null until
     * setResult is called, so readers of getResult must handle null.
     */
    private ModelExampageResultInfo result;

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

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public long getOpenTime() {
        return openTime;
    }

    public ModelExampageResultInfo getResult() {
        return result;
    }

    public long getServerTime() {
        return serverTime;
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    /**
     * Stores the reference it is given, so later changes to that object show through this entry.
     */
    public void setResult(ModelExampageResultInfo result) {
        this.result = result;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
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
        // The nested result prints through its own toString, and a null one prints as result=null.
        return "ModelExamPageinfo{" +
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
                ", openTime=" + openTime +
                ", endTime=" + endTime +
                ", result=" + result +
                '}';
    }
}
