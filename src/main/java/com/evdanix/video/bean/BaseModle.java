package com.evdanix.video.bean;

/**
 * The video module's server answer: a state (0 success, negative on errors), its message and the
 * payload (resInfo).
 */
public class BaseModle<T> {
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

    @Override
    public String toString() {
        return "BaseModle{state=" + state + ", stateInfo='" + stateInfo + "', resInfo=" + resInfo + '}';
    }
}
