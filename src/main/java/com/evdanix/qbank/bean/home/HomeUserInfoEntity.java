package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/**
 * The user's question count and accuracy on the question bank home.
 */
public class HomeUserInfoEntity implements Serializable {

    private int doTitleCount;
    private double accuracy;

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
}
