/*
 * Describes one paper in the mkpaper list: the same id, sort, book-paper and display fields as the
 * other mokao entries, plus open, end and server times and a single nested
 * ModelExampageResultInfo. Accessors store and return values unchanged. The class itself makes no
 * time comparison, so any check of whether a paper is open is left to callers.
 */
package com.evdanix.cet4.entity.mokao;

import java.io.Serializable;

/**
 * 服务器返回该考试对象
 */
public class ModelExamPageinfo implements Serializable{
    private int id;//题目ID
    private int itemId;//科目ID
    private int skuId;//SKUID
    private int creator;//创建人
    private int sort;//排序
    private int bookPaper;//是否有书卷
    /**
     * bookPaper and bookPaperCount are independent ints here; setting one does not update the
     * other.
     */
    private int bookPaperCount;//书卷个数书卷个数为0 时为没有书卷
    private String type;//试卷类型模考固定为mk
    private String confValue;//本期改成字段
    private String confImgUrl;//广告图片地址
    private String vedioName;
    private String showTitle;
    /**
     * updateTime, openTime and endTime print as bare numbers in toString; a 0 there means the
     * field was never set or was given as 0.
     */
    private long updateTime; 
    /**
     * openTime, endTime and serverTime are all longs with no checks, so an endTime before
     * openTime, or 0 when never set, is stored as given.
     */
    private long openTime;
    private long endTime;
    private long serverTime;//当前服务器时间
    public long getServerTime() {
        return serverTime;
    }
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
    /**
     * Single detail object, not a list as in ModelExamPcInfo; it is null until setResult is
     * called.
     */
    private ModelExampageResultInfo result;//试卷详细信息
    public int getId() {
        return id;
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
    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public int getBookPaper() {
        return bookPaper;
    }
    public void setBookPaper(int bookPaper) {
        this.bookPaper = bookPaper;
    }
    public int getBookPaperCount() {
        return bookPaperCount;
    }
    public void setBookPaperCount(int bookPaperCount) {
        this.bookPaperCount = bookPaperCount;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getConfValue() {
        return confValue;
    }
    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }
    public String getConfImgUrl() {
        return confImgUrl;
    }
    public void setConfImgUrl(String confImgUrl) {
        this.confImgUrl = confImgUrl;
    }
    public String getVedioName() {
        return vedioName;
    }
    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }
    public String getShowTitle() {
        return showTitle;
    }
    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public long getOpenTime() {
        return openTime;
    }
    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    @Override
    public String toString() {
        // Appends result through its own toString and leaves out serverTime, so logged text will
        // not show the server clock.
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
    /**
     * Returns the stored object itself; edits made through it change this paper's detail.
     */
    public ModelExampageResultInfo getResult() {
        return result;
    }
    public void setResult(ModelExampageResultInfo result) {
        this.result = result;
    }
}
