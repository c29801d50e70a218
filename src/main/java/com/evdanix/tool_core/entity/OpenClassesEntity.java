/*
 * Plain data holder for one open class, with no logic of its own. Each getter returns the field
 * exactly as set. The start time is stored twice, as a long startDate and as string
 * startTime/endTime, and nothing here converts between them. The several id strings are kept side
 * by side, and the caller chooses among them using operatorCompany.
 */
package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * An open (public) class: when it runs, its state, subscriptions, teacher image and red-packet notice.
 */
public class OpenClassesEntity implements Serializable {

    private int id;
    private String title;
    /**
     * A long, while the id of the class itself is an int.
     */
    private long skuId;
    /**
     * A numeric date. The separate string times below are not derived from it.
     */
    private long startDate;
    private String startTime;
    private String endTime;
    /**
     * state and states are two separate ints. This class doesn't relate one to the other.
     */
    private int state;
    private int states;
    /**
     * Default 0 until set.
     */
    private int subscribeNum;
    private int authorityUserId;
    private String teacherOriImg;
    /**
     * An int, 0 until set.
     */
    private int redpackNotice;
    private String teacherName;
    /** 1 plays its replay from recordRoomId; other values from the CC ids. */
    private int operatorCompany;
    /**
     * Used for the replay when operatorCompany is 1, per the comment on that field.
     */
    private String recordRoomId;
    /**
     * These CC ids are used for the replay when operatorCompany has any value other than 1.
     */
    private String ccliveId;
    private String ccPlaybackId;
    /**
     * Kept apart from the record and CC ids. Its use is decided by callers.
     */
    private String liveId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getTeacherOriImg() {
        return teacherOriImg;
    }

    public void setTeacherOriImg(String teacherOriImg) {
        this.teacherOriImg = teacherOriImg;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
