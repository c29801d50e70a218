/*
 * Holds one open mock exam. It has the same lesson and exam fields as ClassMockExamsBean, declared
 * again here, plus an appointment count, the user's appointment state and a list of the user's
 * records. All members are plain fields with getters and setters; nothing derives one value from
 * another or checks ranges. OpenDraleLorListBean subclasses it with no members of its own, so
 * every field here also reaches each list item. Unset fields keep their Java defaults, so the list
 * field reads null, not empty.
 */
package com.evdanix.mock.entity;

import java.util.List;

/**
 * An open mock exam (for every user of a sku): the exam and its live lesson, appointment count and\nstate, and the user's records of it.
 */
public class OpenDraleLorBean {

    /**
     * The first twenty-five fields, id through openDraleLorId, mirror ClassMockExamsBean by name
     * and type. When either class changes, the other has to be kept in step by hand.
     */
    private int id;
    private String name;
    private int classId;
    private int type;
    private int states;
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    private long examStartTime;
    private long examEndTime;
    private long reportTime;
    private String pptUrl;
    private String coverUrl;
    /**
     * This is an int, while each record in classDraleLorRecord keeps paperId as a String, so
     * finding this exam's record needs a conversion before comparing.
     */
    private int paperId;
    /**
     * ccRoomId through genseeId identify the lesson on the live platforms. Any of them reads null
     * when it was not set.
     */
    private String ccRoomId;
    private String ccLiveId;
    private String videoId;
    private String playPass;
    private String genseeId;
    private int authorityUserId;
    private String teacherName;
    private String liveRoomSignature;
    private int talkType;
    private int redpackNotice;
    /**
     * Three ids sit side by side here: id, openDraleLorId and draleLorId. The bean does not tie
     * them to each other, so which one a request needs is decided outside this class.
     */
    private int openDraleLorId;
    private int draleLorId;
    /**
     * A count held as an int. The bean does not raise it when isAppointment changes, and it does
     * not keep it non-negative.
     */
    private int appointmentNum;
    /**
     * An int flag, not a boolean. Its values come from whoever fills the bean, and a new bean
     * starts at 0.
     */
    private int isAppointment;
    /**
     * This is a list, where ClassMockExamsBean holds a single record, so the type allows several
     * records for one open exam. The field is null, not empty, until it is set.
     */
    private List<ClassDraleLorRecordBean> classDraleLorRecord;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    public int getTalkType() {
        return talkType;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public int getOpenDraleLorId() {
        return openDraleLorId;
    }

    public void setOpenDraleLorId(int openDraleLorId) {
        this.openDraleLorId = openDraleLorId;
    }

    public int getDraleLorId() {
        return draleLorId;
    }

    public void setDraleLorId(int draleLorId) {
        this.draleLorId = draleLorId;
    }

    public int getAppointmentNum() {
        return appointmentNum;
    }

    public void setAppointmentNum(int appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public List<ClassDraleLorRecordBean> getClassDraleLorRecord() {
        return classDraleLorRecord;
    }

    public void setClassDraleLorRecord(List<ClassDraleLorRecordBean> classDraleLorRecord) {
        this.classDraleLorRecord = classDraleLorRecord;
    }
}
