package com.evdanix.community.entity;

import java.text.SimpleDateFormat;

/**
 * One of the user's replies: its text, the topic it answers (a post, topicType 0, shows its title; a question its content), its forum and class, when it was written, whether it was deleted; type 1 marks a date header row of the list.
 */
public class MyReplyBean {
    private long id;
    private long topicId;
    private int topicType;
    private String topicTitle;
    private String topicContent;
    private String content;
    private String classId;
    private long bbsId;
    private int bbsStatus;
    private long closeDate;
    private long createTime;
    private int delType;
    private int type;

    public MyReplyBean() {
    }

    /** A copy of every field (topicContent is shared); the lists use it for their date header rows. */
    public MyReplyBean(MyReplyBean other) {
        this.id = other.id;
        this.topicId = other.topicId;
        this.topicType = other.topicType;
        this.topicTitle = other.topicTitle;
        this.topicContent = other.topicContent;
        this.content = other.content;
        this.classId = other.classId;
        this.bbsId = other.bbsId;
        this.bbsStatus = other.bbsStatus;
        this.closeDate = other.closeDate;
        this.createTime = other.createTime;
        this.delType = other.delType;
        this.type = other.type;
    }

    /** Two entries are equal when they fall on the same day (yyyy-MM-dd of createTime): the lists put one date header row per day. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MyReplyBean)) {
            return false;
        }
        long time = ((MyReplyBean) o).createTime;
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

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
