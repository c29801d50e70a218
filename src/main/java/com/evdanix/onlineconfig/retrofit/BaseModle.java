package com.evdanix.onlineconfig.retrofit;

import java.io.Serializable;

/**
 * Reply of the online-config server: a state code (0 is success), its text, and the payload.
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
