package com.evdanix.community.entity;

import java.text.SimpleDateFormat;

/**
 * A question the user also asked ("same question"): its text, replies, answer and whether the answer was read, its forum and class, when it was asked, whether it was deleted; adapterType 1 marks a date header row of the list.
 */
public class MySameQuestionBean {
    private long id;
    private HomePageTopicsBean.TopicContentBean topicContent;
    private int replyNum;
    private long answerId;
    private Object ansReadStatus;
    private String classId;
    private long bbsId;
    private int bbsStatus;
    private long closeDate;
    private long createTime;
    private int delType;
    private int type;
    private int adapterType;

    public MySameQuestionBean() {
    }

    /** A copy of every field (topicContent is shared); the lists use it for their date header rows. */
    public MySameQuestionBean(MySameQuestionBean other) {
        this.id = other.id;
        this.topicContent = other.topicContent;
        this.replyNum = other.replyNum;
        this.answerId = other.answerId;
        this.ansReadStatus = other.ansReadStatus;
        this.classId = other.classId;
        this.bbsId = other.bbsId;
        this.bbsStatus = other.bbsStatus;
        this.closeDate = other.closeDate;
        this.createTime = other.createTime;
        this.delType = other.delType;
        this.type = other.type;
        this.adapterType = other.adapterType;
    }

    /** Two entries are equal when they fall on the same day (yyyy-MM-dd of createTime): the lists put one date header row per day. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MySameQuestionBean) && !(o instanceof MyPostBean)) {
            return false;
        }
        long time = o instanceof MyPostBean ? ((MyPostBean) o).getCreateTime() : ((MySameQuestionBean) o).createTime;
        return day(createTime).equals(day(time));
    }

    @Override
    public int hashCode() {
        return day(createTime).hashCode();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public HomePageTopicsBean.TopicContentBean getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(HomePageTopicsBean.TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public Object getAnsReadStatus() {
        return ansReadStatus;
    }

    public void setAnsReadStatus(Object ansReadStatus) {
        this.ansReadStatus = ansReadStatus;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public int getBbsStatus() {
        return bbsStatus;
    }

    public void setBbsStatus(int bbsStatus) {
        this.bbsStatus = bbsStatus;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }
}
