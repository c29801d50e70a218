/*
 * Flat record for one entry of the mkgood list, carrying ids, ordering, book-paper values, display
 * strings and an update time. Every member is a plain get/set pair with no validation, so int
 * fields read 0 and String fields read null until they are set.
 */
package com.evdanix.cet4.entity.mokao;

import java.io.Serializable;

/**
 * 服务器返回该考试对象
 */
public class ModelExamGoodInfo implements Serializable{
    /**
     * Same field set and names as ModelExamPcInfo, minus its result list.
     */
    private int id;// #试卷编号#mkpaper;mkpc;mkgood
    private int itemId;// #试卷ID#mkpc当mkpc 为0时 ，gotolink为空，mkpc不空gotolink 则跳转链接，在mkpc表中#mkpaper;mkpc;mkgood
    private int skuId;// #SKUID#mkpaper;mkpc;mkgood
    private int creator;// #创建人#mkpaper;mkpc;mkgood
    /**
     * Nothing in this class sorts by this value; it is only carried for whoever orders the list.
     */
    private int sort;// #排序#mkpaper;mkpc;mkgood
    /**
     * bookPaper and bookPaperCount are stored separately and nothing here keeps them in step, so a
     * count of 0 with a non-zero flag is accepted.
     */
    private int bookPaper;// #是否有书卷#mkpaper;mkpc;mkgood
    private int bookPaperCount;// #书卷个数书卷个数为0 时为没有书卷#mkpaper;mkpc;mkgood
    private String type;// #试卷类型模考固定为mk#mkpaper;mkpc;mkgood
    private String confValue;// #本期改成字段#mkpaper;mkpc;mkgood
    private String confImgUrl;// #广告图片地址#mkpaper;mkpc;mkgood
    /**
     * Held as one string; any splitting into several names is left to callers.
     */
    private String vedioName;// #视频名字逗号隔开#mkpaper;mkpc;mkgood
    private String showTitle;// #展示标题#mkpaper;mkpc;mkgood
    /**
     * Stored as a long, unlike the int fields above, so values past the int range are kept intact.
     */
    private long updateTime;// #更新时间
    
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
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'; the int and
        // long fields print as bare numbers.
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
