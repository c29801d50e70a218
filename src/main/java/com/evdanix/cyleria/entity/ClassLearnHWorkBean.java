package com.evdanix.cyleria.entity;

/** A homework record of the class learning report; dotime is doTitleTime in millis, aItype marks an AI homework. */
public class ClassLearnHWorkBean {
    private String courseName;
    private int status;
    private double accuracy;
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

    public boolean isAItype() {
        return aItype;
    }

    public boolean getAItype() {
        return aItype;
    }

    public void setAItype(boolean aItype) {
        this.aItype = aItype;
    }
}
