package com.evdanix.qbank_transfer.bean;

import java.io.Serializable;

/**
 * The host's copy of com.evdanix.qbank.bean.home.HomeUserInfoEntity, filled from it by a JSON round
 * trip: the user's question count and accuracy.
 */
public class HomeUserInfoTransferVo implements Serializable {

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
