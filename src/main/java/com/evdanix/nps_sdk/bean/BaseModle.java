package com.evdanix.nps_sdk.bean;

import java.io.Serializable;

/**
 * Envelope of the NPS server's answers: state 0 means success, stateInfo explains a failure and
 * resInfo carries the data.
 */
public class BaseModle<T> implements Serializable {
    private int state;
    private String stateInfo;
    private T resInfo;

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

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
