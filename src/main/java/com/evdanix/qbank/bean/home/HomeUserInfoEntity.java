package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/**
 * The user's question count and accuracy on the question bank home.
 */
public class HomeUserInfoEntity implements Serializable {

    private int doTitleCount;
    private double accuracy;
    private String startTime; // the user's access period, sent with a refused (550) reply
    private String endTime;

    public int getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(int doTitleCount) {
        this.doTitleCount = doTitleCount;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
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
}
