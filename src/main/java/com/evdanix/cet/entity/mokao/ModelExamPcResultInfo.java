/*
 * Carries one mock exam's live class as plain fields for the client to read. No method here picks
 * a room or replay, so callers branch on operatorCompany and status themselves. It implements
 * Serializable, and every field is a primitive or a String, so the whole object serializes as one
 * value.
 */
package com.evdanix.cet.entity.mokao;

import java.io.Serializable;

/**
 * The live class of a mock exam: teacher, picture, live state (status 1 live, 2 ended; state 1
 * when the user subscribed), its rooms on either operator (operatorCompany 1 = CC, 2 = the other)
 * and its replay.
 */
public class ModelExamPcResultInfo implements Serializable {
    private String title;
    private String teacherName;
    private String livePicUrl;
    /**
     * Defaults to 0 when unset, a value that matches neither documented status code.
     */
    private int status;
    /**
     * 0 by default, which does not match the subscribed code.
     */
    private int state;
    private int subscribeNum;
    /**
     * Start and end times are kept as the server's strings; no parsing or ordering check happens
     * here.
     */
    private String startTime;
    private String endTime;
    /**
     * Holds only the operator code; the separate room and replay fields below are not tied to an
     * operator by anything in this class.
     */
    private int operatorCompany;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private String authorityUserId;
    /**
     * Links the live class to a paper through a string id.
     */
    private String paperId;
    /**
     * False by default, so data without this flag reads as a class that is not a red-envelope
     * class.
     */
    private boolean redEnvelopeClass;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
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

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public boolean isRedEnvelopeClass() {
        return redEnvelopeClass;
    }

    public void setRedEnvelopeClass(boolean redEnvelopeClass) {
        this.redEnvelopeClass = redEnvelopeClass;
    }
}
