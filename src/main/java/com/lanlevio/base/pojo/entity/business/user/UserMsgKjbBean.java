/*
 * Serializable record for one entry in UserMsgKjb lists: a weekday label, a count, a picture URL,
 * a topic id and name, reply and like totals, a timestamp and a user name. Values are set through
 * the nine-argument constructor or the setters and read back unchanged. Nothing is validated or
 * derived.
 */
package com.lanlevio.base.pojo.entity.business.user;

import java.io.Serializable;

public class UserMsgKjbBean implements Serializable {

    /**
     * The weekday is kept as display text apart from the numeric currentTime, and this class does
     * not keep the two in step.
     */
    private String time;            //周几
    private int count;
    private String picUrl;          //图片
    private int topicId;            //课程id
    private int replyNum;           //回复数目
    private int upNum;              //点赞数
    private String topic;           //课程自定义名称
    /**
     * A long, so values past Integer.MAX_VALUE (2147483647), such as millisecond epoch times, fit
     * without overflow.
     */
    private long currentTime;       //时间
    private String usersName;       //姓名



    @Override
    public String toString() {
        // currentTime prints as the raw long, not as a formatted date. Null strings show as 'null'
        // inside the quotes.
        return "UserMsgKjbBean{" +
                "time='" + time + '\'' +
                ", count=" + count +
                ", picUrl='" + picUrl + '\'' +
                ", topicId=" + topicId +
                ", replyNum=" + replyNum +
                ", upNum=" + upNum +
                ", topic='" + topic + '\'' +
                ", currentTime=" + currentTime +
                ", usersName='" + usersName + '\'' +
                '}';
    }

    public UserMsgKjbBean() {
    }

    /**
     * Arguments map one-to-one in field order. topicId, replyNum and upNum are adjacent ints, so
     * swapping them compiles without error and silently mixes up the counts.
     */
    public UserMsgKjbBean(String time, int count, String picUrl, int topicId, int replyNum, int upNum, String topic, long currentTime, String usersName) {
        this.time = time;
        this.count = count;
        this.picUrl = picUrl;
        this.topicId = topicId;
        this.replyNum = replyNum;
        this.upNum = upNum;
        this.topic = topic;
        this.currentTime = currentTime;
        this.usersName = usersName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getUsersName() {
        return usersName;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }
}
