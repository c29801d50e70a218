/*
 * Holds a class's short facts as a mutable bean: texts for title, number and QR pictures, four
 * long times, and int flags and counts, each with a plain getter and setter. No method reads one
 * field to set another, so rules such as deadLine mattering only for guaType 2 are kept by the
 * code that reads the bean, not here.
 */
package com.evdanix.cyleria.entity;

/**
 * Short facts of a class: its title and number, live lessons' start and end, service end\n(classStopTime) and, for extendable classes (guaType 2), the date it can be extended to (deadLine);\nwhether it may be extended, shared, has a bursary or forum, its download interval and study QR\npictures.
 */
public class ClassShortInfo {

    private String classTypeTitle;
    private String classNo;
    private int classCourseType;
    /**
     * The four times are longs with no conversion here, and classStartTime and classEnd are not
     * checked for order, so an end before the start is kept as given.
     */
    private long classStartTime;
    private long classEnd;
    private long classStopTime;
    /**
     * Nothing clears or checks deadLine when guaType is not 2, so readers must look at guaType
     * before using it; unset, it reads 0.
     */
    private long deadLine;
    /**
     * allowGua, userShare, burse and classForum are ints, not booleans, so any value may be
     * stored; an unset one reads 0.
     */
    private int allowGua;
    private int guaType;
    private int userShare;
    private int burse;
    private int classForum;
    private int downloadInterval;
    private int employmentAgreementTemplateId;
    /**
     * One String for the study QR pictures; this class does not split or parse it.
     */
    private String studyQrImgs;

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(long classEnd) {
        this.classEnd = classEnd;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public int getAllowGua() {
        return allowGua;
    }

    public void setAllowGua(int allowGua) {
        this.allowGua = allowGua;
    }

    public int getGuaType() {
        return guaType;
    }

    public void setGuaType(int guaType) {
        this.guaType = guaType;
    }

    public int getUserShare() {
        return userShare;
    }

    public void setUserShare(int userShare) {
        this.userShare = userShare;
    }

    public int getBurse() {
        return burse;
    }

    public void setBurse(int burse) {
        this.burse = burse;
    }

    public int getClassForum() {
        return classForum;
    }

    public void setClassForum(int classForum) {
        this.classForum = classForum;
    }

    public int getDownloadInterval() {
        return downloadInterval;
    }

    public void setDownloadInterval(int downloadInterval) {
        this.downloadInterval = downloadInterval;
    }

    public int getEmploymentAgreementTemplateId() {
        return employmentAgreementTemplateId;
    }

    public void setEmploymentAgreementTemplateId(int employmentAgreementTemplateId) {
        this.employmentAgreementTemplateId = employmentAgreementTemplateId;
    }

    public String getStudyQrImgs() {
        return studyQrImgs;
    }

    public void setStudyQrImgs(String studyQrImgs) {
        this.studyQrImgs = studyQrImgs;
    }
}
