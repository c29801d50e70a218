/*
 * Plain data holder for one push message: twenty fields, a full constructor, a no-arg constructor,
 * one getter and one setter per field, and a toString that prints every field. It has no logic of
 * its own. ImportanceNoticeFragment reads its id, image, title, createTime and endTime to sort and
 * draw list rows, and writes isShow when a row is opened on the fallback path.
 */
package com.evdanix.notice.model;

/**
 * 推送消息实体类
 */
public class JpushMessageEntity {
    /**
     * Boxed, so it is null until set, for example after the no-arg constructor. The fragment
     * compares ids through intValue(), so matches against server ids use only the low 32 bits.
     */
    private Long id;
    private int type;
    private int position;
    private int sku;
    private int appType;
    private String title;
    private String typeContent;
    private String typeContent2;
    private String image;
    private int publishType;
    private long publishTime;
    private int viewNum;
    /**
     * The fragment wraps this in java.util.Date, which reads it as milliseconds since the epoch,
     * and sorts rows on it with the newest first.
     */
    private long createTime;
    /**
     * Compared with TimeHelper.getCurrentTime() when a row is opened without a server id list; a
     * current time above this value shows the expired toast instead of opening the message.
     */
    private long endTime;
    private String params;
    private int tagType;
    private int order;
    /**
     * Set to true and saved when a row is opened on the fragment's fallback click path.
     */
    private boolean isShow;
    private int notificationId;
    private String originalId;

    /**
     * Arguments are positional and many share the type int or long, so two swapped arguments still
     * compile; call sites must keep this exact order.
     */
    public JpushMessageEntity(Long id, int type, int position, int sku, int appType, String title, String typeContent, String typeContent2, String image, int publishType, long publishTime, int viewNum, long createTime, long endTime, String params, int tagType, int order, boolean isShow, int notificationId, String originalId) {
        this.id = id;
        this.type = type;
        this.position = position;
        this.sku = sku;
        this.appType = appType;
        this.title = title;
        this.typeContent = typeContent;
        this.typeContent2 = typeContent2;
        this.image = image;
        this.publishType = publishType;
        this.publishTime = publishTime;
        this.viewNum = viewNum;
        this.createTime = createTime;
        this.endTime = endTime;
        this.params = params;
        this.tagType = tagType;
        this.order = order;
        this.isShow = isShow;
        this.notificationId = notificationId;
        this.originalId = originalId;
    }

    /**
     * Leaves every field at its Java default: id and the strings null, the numbers 0 and isShow
     * false.
     */
    public JpushMessageEntity() {
    }

    public int getAppType() {
        return this.appType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public Long getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * The boolean accessors are named getIsShow and setIsShow after the field rather than in the
     * isX form.
     */
    public boolean getIsShow() {
        return this.isShow;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public int getOrder() {
        return this.order;
    }

    public String getOriginalId() {
        return this.originalId;
    }

    public String getParams() {
        return this.params;
    }

    public int getPosition() {
        return this.position;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public int getSku() {
        return this.sku;
    }

    public int getTagType() {
        return this.tagType;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getTypeContent() {
        return this.typeContent;
    }

    public String getTypeContent2() {
        return this.typeContent2;
    }

    public int getViewNum() {
        return this.viewNum;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public void setTypeContent2(String typeContent2) {
        this.typeContent2 = typeContent2;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    @Override
    public String toString() {
        // Each String value is wrapped in single quotes and numbers are left bare; a null String
        // prints as 'null', which looks the same as the text "null".
        return "JpushMessageEntity{id=" + this.id + ", type=" + this.type + ", position=" + this.position + ", sku=" + this.sku + ", appType=" + this.appType + ", title='" + this.title + '\'' + ", typeContent='" + this.typeContent + '\'' + ", typeContent2='" + this.typeContent2 + '\'' + ", image='" + this.image + '\'' + ", publishType=" + this.publishType + ", publishTime=" + this.publishTime + ", viewNum=" + this.viewNum + ", createTime=" + this.createTime + ", endTime=" + this.endTime + ", params='" + this.params + '\'' + ", tagType=" + this.tagType + ", order=" + this.order + ", isShow=" + this.isShow + ", notificationId=" + this.notificationId + ", originalId='" + this.originalId + '\'' + '}';
    }
}
