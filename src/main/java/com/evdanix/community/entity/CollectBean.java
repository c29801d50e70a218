package com.evdanix.community.entity;

import java.text.SimpleDateFormat;

/**
 * A post or question the user collected: what it is (an empty title marks a question, whose text is its topic content), its forum and class, when it was collected, whether it was deleted; type 1 marks a date header row of the list.
 */
public class CollectBean {
    private long id;
    private String title;
    private HomePageTopicsBean.TopicContentBean topicContent;
    private String classId;
    private Long bbsId;
    private int bbsStatus;
    private long closeDate;
    private long collectTime;
    private int delType;
    private int type;

    public CollectBean() {
    }

    /** A copy of every field (topicContent is shared); the lists use it for their date header rows. */
    public CollectBean(CollectBean other) {
        this.id = other.id;
        this.title = other.title;
        this.topicContent = other.topicContent;
        this.classId = other.classId;
        this.bbsId = other.bbsId;
        this.bbsStatus = other.bbsStatus;
        this.closeDate = other.closeDate;
        this.collectTime = other.collectTime;
        this.delType = other.delType;
        this.type = other.type;
    }

    /** Two entries are equal when they fall on the same day (yyyy-MM-dd of collectTime): the lists put one date header row per day. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CollectBean)) {
            return false;
        }
        long time = ((CollectBean) o).collectTime;
        return day(collectTime).equals(day(time));
    }

    @Override
    public int hashCode() {
        return day(collectTime).hashCode();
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomePageTopicsBean.TopicContentBean getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(HomePageTopicsBean.TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Long getBbsId() {
        return bbsId;
    }

    public void setBbsId(Long bbsId) {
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

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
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
