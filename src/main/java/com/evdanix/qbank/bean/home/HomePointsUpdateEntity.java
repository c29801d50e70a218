package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/**
 * Whether the home shows a notice that the knowledge points were updated, and its text.
 */
public class HomePointsUpdateEntity implements Serializable {

    private int isAlert; // 1 = 提示
    private String details;

    public int getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
