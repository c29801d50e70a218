/*
 * Describes one entry of the mkpc or mkvideo list in ModelExamAllListInfo: the shared mokao fields
 * plus a list of ModelExamPcResultInfo items in result. All members are direct get/set pairs.
 * Nothing links itemId to result or checks that either is filled, so callers must handle a null or
 * empty result list.
 */
package com.evdanix.cet4.entity.mokao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务器返回该考试对象
 */
public class ModelExamPcInfo implements Serializable{
    private int id;// #试卷编号#mkpaper;mkpc;mkgood
    /**
     * The rule described alongside is not enforced here: any itemId may be stored, whatever result
     * holds.
     */
    private int itemId;// #试卷ID#mkpc当mkpc 为0时 ，gotolink为空，mkpc不空gotolink 则跳转链接，在mkpc表中#mkpaper;mkpc;mkgood
    private int skuId;// #SKUID#mkpaper;mkpc;mkgood
    private int creator;// #创建人#mkpaper;mkpc;mkgood
    private int sort;// #排序#mkpaper;mkpc;mkgood
    private int bookPaper;// #是否有书卷#mkpaper;mkpc;mkgood
    /**
     * A count of 0 is stored like any other value; bookPaper is a separate int that this class
     * never reconciles with it.
     */
    private int bookPaperCount;// #书卷个数书卷个数为0 时为没有书卷#mkpaper;mkpc;mkgood
    private String type;// #试卷类型模考固定为mk#mkpaper;mkpc;mkgood
    private String confValue;// #本期改成字段#mkpaper;mkpc;mkgood
    private String confImgUrl;// #广告图片地址#mkpaper;mkpc;mkgood
    /**
     * vedioName stays a single String; this class never splits it.
     */
    private String vedioName;// #视频名字逗号隔开#mkpaper;mkpc;mkgood
    private String showTitle;// #展示标题#mkpaper;mkpc;mkgood
    private long updateTime;// #更新时间
    /**
     * The only list-typed field among the per-entry classes; it stays null until setResult is
     * called, and an empty list is kept as empty.
     */
    private ArrayList<ModelExamPcResultInfo> result;// 考试内容，mkpc，跳转的url地址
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
    /**
     * Returns the live list, so adding or removing items through it changes this object.
     */
    public ArrayList<ModelExamPcResultInfo> getResult() {
        return result;
    }
    public void setResult(ArrayList<ModelExamPcResultInfo> result) {
        this.result = result;
    }
    @Override
    public String toString() {
        // result is printed through ArrayList.toString, which calls toString on each
        // ModelExamPcResultInfo in order, giving a bracketed list or 'null'.
        return "ModelExamPcInfo{" +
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
                ", result=" + result +
                '}';
    }
}
