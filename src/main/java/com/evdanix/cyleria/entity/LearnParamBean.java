/*
 * Carries the identity and settings of the class being studied as one Serializable object, so it
 * can be passed whole from page to page. Every field is an int or a String, so the whole object
 * serializes with no further work. No serialVersionUID is declared, so the Java runtime computes
 * one from the class shape, and adding or removing a field changes it. There is no logic: each
 * value goes in and out through its own setter and getter unchanged.
 */
package com.evdanix.cyleria.entity;

/**
 * What the class pages pass on to each other about the class being studied: the class and its
 * schedule, the student and user, sku, class type and pictures, the audit (trial) class, pay-terms state
 * and interview tag (see InterviewTagHelper).
 */
public class LearnParamBean implements java.io.Serializable {

    /**
     * The class and the audit class are both plain int ids; an unset auditClassId reads 0, the
     * same as one given as 0.
     */
    private int classId;
    private String classNo;
    private String className;
    private String classImg;
    private int classTypeId;
    private String classTypeCoverWebUrl;
    /**
     * The schedule is held both as an int id and as a String uuid; they are set independently and
     * nothing checks that they name the same schedule.
     */
    private int classScheduleId;
    private String baseScheduleUuid;
    /**
     * The class student, the student and the user are three separate ids; none is derived from
     * another here, so each must be set on its own.
     */
    private int classStudentId;
    private int studentId;
    private int userId;
    /**
     * Reads 0 when not set.
     */
    private int skuId;
    private int auditClassId;
    /**
     * An int code passed through as given.
     */
    private int payTermsStatus;
    private int interviewTag;
    /** Days a downloaded lesson stays playable (99999: the class has no downloads). */
    private int downloadInterval;

    /**
     * The explicit no-argument constructor leaves every int at 0 and every String null, so the
     * caller fills the bean through the setters.
     */
    public LearnParamBean() {
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassTypeCoverWebUrl() {
        return classTypeCoverWebUrl;
    }

    public void setClassTypeCoverWebUrl(String classTypeCoverWebUrl) {
        this.classTypeCoverWebUrl = classTypeCoverWebUrl;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public int getInterviewTag() {
        return interviewTag;
    }

    public void setInterviewTag(int interviewTag) {
        this.interviewTag = interviewTag;
    }

    /**
     * Returns the raw day count, so a caller must itself test for 99999 before treating the value
     * as a number of days.
     */
    public int getDownloadInterval() {
        return downloadInterval;
    }

    public void setDownloadInterval(int downloadInterval) {
        this.downloadInterval = downloadInterval;
    }
}
