/*
 * Holds one question-bank result of a class report as a mutable bean with one getter and setter
 * per field; setters only assign, so no value is checked, parsed or derived. Its skuId, classId,
 * courseId, mockId, subId and doUserPaperId tie the record to other data, and every int or double
 * left unset reads 0, which a reader cannot tell apart from a real 0.
 */
package com.evdanix.cyleria.entity;

/** A question-bank record of the class learning report. */
public class ClassLearnTkuBean {
    private int skuId;
    private int classId;
    private int courseId;
    private int mockId;
    private String doUserPaperId;
    /**
     * reportTime is a long and doTitleTime a String; nothing here converts one to the other or
     * keeps them equal.
     */
    private long reportTime;
    private int paperType;
    private String paperName;
    private String mockName;
    private int doStatus;
    private double correct;
    /**
     * The score is text while correct is a double, so neither is computed from the other and any
     * number format in userScore is kept as given.
     */
    private String userScore;
    private String doTitleTime;
    private int subId;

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

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public void setDoStatus(int doStatus) {
        this.doStatus = doStatus;
    }

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }

    public void setDoTitleTime(String doTitleTime) {
        this.doTitleTime = doTitleTime;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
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

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public String getDoUserPaperId() {
        return doUserPaperId;
    }

    public void setDoUserPaperId(String doUserPaperId) {
        this.doUserPaperId = doUserPaperId;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }
}
