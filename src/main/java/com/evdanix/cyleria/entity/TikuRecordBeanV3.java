/*
 * Carries one question-bank record as fifteen independent fields, each with a getter and a setter,
 * and has only the default constructor. Nothing is validated or derived: the int and long fields
 * stay 0 and the strings stay null until their setters run. userScore and correct are Strings, so
 * any formatting or arithmetic on them happens in the caller.
 */
package com.evdanix.cyleria.entity;

/**
 * One question-bank record of the user's learning record: which paper (type, name, lesson or mock\nexam), in which class and sku/subject, when it was done, the user's paper, its state, score and\naccuracy, and when its report is out.
 */
public class TikuRecordBeanV3 {

    private int paperType;
    private String paperName;
    private int skuId;
    private int subId;
    private int classId;
    private int courseId;
    private String coureName;
    /**
     * The class does not require the mockId and mockName pair or the courseId and coureName pair
     * to be set, so either pair may be left at its defaults.
     */
    private int mockId;
    private String mockName;
    /**
     * doTitleTime is a String while reportTime is a long, so the two times cannot be compared
     * without converting one of them.
     */
    private String doTitleTime;
    private String doUserPaperId;
    /**
     * A bare int with no constants or range check here, so any value passed to setDoStatus is
     * stored.
     */
    private int doStatus;
    private long reportTime;
    private String userScore;
    private String correct;

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCoureName() {
        return coureName;
    }

    public void setCoureName(String coureName) {
        this.coureName = coureName;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }

    public void setDoTitleTime(String doTitleTime) {
        this.doTitleTime = doTitleTime;
    }

    public String getDoUserPaperId() {
        return doUserPaperId;
    }

    public void setDoUserPaperId(String doUserPaperId) {
        this.doUserPaperId = doUserPaperId;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public void setDoStatus(int doStatus) {
        this.doStatus = doStatus;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }
}
