/*
 * Carries one homework row of a class report as a mutable bean whose setters only assign. It holds
 * a String doTitleTime and a long dotime side by side, and its AI flag can be read under two
 * getter names.
 */
package com.evdanix.cyleria.entity;

/** A homework record of the class learning report; dotime is doTitleTime in millis, aItype marks an AI homework; classId/courseId the lesson, paperId/userPaperId the paper and the user's answer sheet. */
public class ClassLearnHWorkBean {
    private int classId;
    private int courseId;
    private String paperId;
    private String userPaperId;
    private String courseName;
    private int status;
    /**
     * A double here, while CourseBean keeps its accuracy as text, so moving a value between them
     * needs parsing or formatting by the caller.
     */
    private double accuracy;
    /**
     * Nothing here keeps doTitleTime and dotime in step: setting one leaves the other unchanged,
     * so whoever fills the bean must set both.
     */
    private String doTitleTime;
    private long dotime;
    private boolean aItype;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }

    public void setDoTitleTime(String doTitleTime) {
        this.doTitleTime = doTitleTime;
    }

    public long getDotime() {
        return dotime;
    }

    public void setDotime(long dotime) {
        this.dotime = dotime;
    }

    /**
     * isAItype and getAItype both return aItype, so tools that look for either the is- or the get-
     * form of a boolean getter find the same value.
     */
    public boolean isAItype() {
        return aItype;
    }

    public boolean getAItype() {
        return aItype;
    }

    public void setAItype(boolean aItype) {
        this.aItype = aItype;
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

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }
}
