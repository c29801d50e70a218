/*
 * Holds one message record for a forum topic or reply, with a plain getter and setter per field.
 * Many fields are typed as Object, so they take any value. Instances are made only by copying
 * another one, since the copy constructor is the only constructor declared. Equality and hashing
 * ignore the identity fields: two records are equal when their createTime falls on the same
 * calendar day, both going through timeToDate. As a result, hashed collections keep one record per
 * day.
 */
package com.evdanix.community.entity;

import java.text.SimpleDateFormat;

/**
 * 我的消息实体
 */
public class DorroTorBean {

    /**
     * id identifies the record itself but takes no part in equals or hashCode.
     */
    private int id;
    private Object bbsId;
    private int topicId;
    private Object parentReplyId;
    private Object replyId;
    private int replyUserId;
    private String replyUserName;
    private Object replyUserType;
    private Object forUserType;
    /**
     * These getters return Object, so a caller needs a cast to use the value as a specific type.
     */
    private Object forUserId;
    private Object forUserName;
    private Object source;
    private Object replyNum;
    private Object upNum;
    private Object ip;
    private Object address;
    private int delType;
    /**
     * This holds epoch milliseconds. timeToDate formats it, so this field alone decides equality.
     */
    private long createTime;
    private Object isRead;
    private String content;
    private Object sort;
    private Object reason;
    private String topicTitle;
    private int topicType;
    private Object replyUser;
    private Object forUser;
    private Object isPraise;
    private Object replys;
    private String classId;
    private long closeDate;
    private String topicContent;
    /**
     * Like topicContent and bbsStatus, this field is not copied by the copy constructor, so a copy
     * holds 0 here.
     */
    private int type;

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getBbsId() {
        return bbsId;
    }

    public void setBbsId(Object bbsId) {
        this.bbsId = bbsId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public Object getParentReplyId() {
        return parentReplyId;
    }

    public void setParentReplyId(Object parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public Object getReplyId() {
        return replyId;
    }

    public void setReplyId(Object replyId) {
        this.replyId = replyId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public Object getReplyUserType() {
        return replyUserType;
    }

    public void setReplyUserType(Object replyUserType) {
        this.replyUserType = replyUserType;
    }

    public Object getForUserType() {
        return forUserType;
    }

    public void setForUserType(Object forUserType) {
        this.forUserType = forUserType;
    }

    public Object getForUserId() {
        return forUserId;
    }

    public void setForUserId(Object forUserId) {
        this.forUserId = forUserId;
    }

    public Object getForUserName() {
        return forUserName;
    }

    public void setForUserName(Object forUserName) {
        this.forUserName = forUserName;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Object replyNum) {
        this.replyNum = replyNum;
    }

    public Object getUpNum() {
        return upNum;
    }

    public void setUpNum(Object upNum) {
        this.upNum = upNum;
    }

    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getIsRead() {
        return isRead;
    }

    public void setIsRead(Object isRead) {
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public Object getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(Object replyUser) {
        this.replyUser = replyUser;
    }

    public Object getForUser() {
        return forUser;
    }

    public void setForUser(Object forUser) {
        this.forUser = forUser;
    }

    public Object getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(Object isPraise) {
        this.isPraise = isPraise;
    }

    public Object getReplys() {
        return replys;
    }

    public void setReplys(Object replys) {
        this.replys = replys;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** State flag of the topic's forum, checked (TaskChain) before the topic opens. */
    private int bbsStatus;

    public int getBbsStatus() {
        return bbsStatus;
    }

    public void setBbsStatus(int bbsStatus) {
        this.bbsStatus = bbsStatus;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }
    /**
     * Copies each field from the source through its getter. Object fields are shared references
     * and are not duplicated. topicContent, type and bbsStatus are skipped, so a copy holds null,
     * 0 and 0 for them. A null source throws NullPointerException at the first getter call.
     */
    public DorroTorBean(DorroTorBean dorroTorBean){
        this.id=dorroTorBean.getId();
        this.bbsId=dorroTorBean.getBbsId();
        this.topicId=dorroTorBean.getTopicId();
        this.parentReplyId=dorroTorBean.getParentReplyId();
        this.replyId=dorroTorBean.getReplyId();
        this.replyUserId=dorroTorBean.getReplyUserId();
        this.replyUserName=dorroTorBean.getReplyUserName();
        this.replyUserType=dorroTorBean.getReplyUserType();
        this.forUserType=dorroTorBean.getForUserType();
        this.forUserId=dorroTorBean.getForUserId();
        this.forUserName=dorroTorBean.getForUserName();
        this.source=dorroTorBean.getSource();
        this.replyNum=dorroTorBean.getReplyNum();
        this.upNum=dorroTorBean.getUpNum();
        this.ip=dorroTorBean.getIp();
        this.address=dorroTorBean.getAddress();
        this.delType=dorroTorBean.getDelType();
        this.createTime=dorroTorBean.getCreateTime();
        this.isRead=dorroTorBean.getIsRead();
        this.content=dorroTorBean.getContent();
        this.sort=dorroTorBean.getSort();
        this.reason=dorroTorBean.getReason();
        this.topicTitle=dorroTorBean.getTopicTitle();
        this.topicType=dorroTorBean.getTopicType();
        this.replyUser=dorroTorBean.getReplyUser();
        this.forUser=dorroTorBean.getForUser();
        this.isPraise=dorroTorBean.getIsPraise();
        this.replys=dorroTorBean.getReplys();
        this.classId=dorroTorBean.getClassId();
        this.closeDate=dorroTorBean.getCloseDate();
    }

    /**
     * Delegates straight to Object.clone and keeps protected access.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    //判断两条消息是否是同一天的消息
    @Override
    public boolean equals(Object obj){
        // This record's day is formatted before the type check, and a null or non-DorroTorBean
        // argument then returns false. Example: createTime values at 09:00 and 21:00 on the same
        // day give the same yyyy-MM-dd string and compare equal even with different ids and
        // content. Values at 23:59 and 00:01 the next day do not.
        String a=timeToDate(this);
        // Null and other types are not equal.
        if(!(obj instanceof DorroTorBean)){
            return false;
        }
        String b=timeToDate((DorroTorBean)obj);
        // Equal strings mean the same day in the default time zone. The same pair can therefore
        // compare differently on devices set to different zones.
        if(a.equals(b)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Hashes the same day string that equals compares, so equal records share a hash as HashSet
     * and HashMap require. Every message from one day lands on the same key.
     */
    @Override
    public int hashCode() {
        return timeToDate(this).hashCode();
    }
    /**
     * Reads only the given bean, never this, so it serves either side of equals.
     */
    public String timeToDate(DorroTorBean bean){

        long a=bean.getCreateTime();
        // A new formatter is built on each call with the default locale and time zone. format
        // receives the long boxed as a Long, which DateFormat treats as milliseconds since the
        // epoch; for example, 0 gives 1970-01-01 in UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(a);
        return time;
    }
}
