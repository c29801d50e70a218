package com.evdanix.nps_sdk.bean;

import java.io.Serializable;

/**
 * Answer of the NPS server to a submitted score: state 0 means it was taken.
 */
public class ResultBean implements Serializable {
    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }
}
