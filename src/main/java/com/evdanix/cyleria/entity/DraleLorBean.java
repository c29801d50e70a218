/*
 * Holds one class mock exam as a plain bean: a default constructor and a getter and setter for
 * each field, with no checks and nothing derived, so whatever builds it fills it field by field.
 * The exam window and report time are numbers, while the lesson keeps a numeric date beside start
 * and end times held as text. The user's record can be attached to the exam itself, while
 * DraleLorPackBean also carries records in a list of their own.
 */
package com.evdanix.cyleria.entity;

/**
 * A mock exam of a class as the class home shows it: its live lesson (class date and times), the exam\nwindow and report time, the courseware (pptUrl), state, and the user's record of it.
 */
public class DraleLorBean {

    /**
     * The exam's own number; DraleLorRecordBean.mockId names an exam in the same int form, which
     * is how a record can be matched to its exam.
     */
    private int id;
    /**
     * Like every String field here it stays null until set, while int and long fields read 0, so a
     * 0 cannot be told apart from a value never given.
     */
    private String name;
    private int classId;
    private int type;
    private int states;
    /**
     * The date is a long but the start and end times beside it are strings, so a full lesson start
     * has to be put together from both kinds; nothing here converts between them.
     */
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    /**
     * The window bounds share one numeric form with reportTime, but the bean does not check that
     * the start comes before the end or that the report falls after the window.
     */
    private long examStartTime;
    private long examEndTime;
    private long reportTime;
    private String pptUrl;
    private int paperId;
    private int authorityUserId;
    private int redpackNotice;
    /**
     * Either null or one record; nothing here checks that the record's mockId equals this exam's
     * id.
     */
    private DraleLorRecordBean classDraleLorRecordBean;
    // the live room of the mock exam (classes/getMockPlay)
    private String ccRoomId;
    private String liveRoomId;
    private String playPass;
    private String genseeId;
    private String teacherName;
    private String liveRoomSignature;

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

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public DraleLorRecordBean getClassDraleLorRecordBean() {
        return classDraleLorRecordBean;
    }

    public void setClassDraleLorRecordBean(DraleLorRecordBean classDraleLorRecordBean) {
        this.classDraleLorRecordBean = classDraleLorRecordBean;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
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
}
