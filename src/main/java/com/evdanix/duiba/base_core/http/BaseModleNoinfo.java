package com.evdanix.duiba.base_core.http;

/**
 * Response wrapper of the forum and question-bank servers without a payload: the state code
 * (ResponseCode.STATE_SUCCESS when the call worked) and the server's message for it.
 */
public class BaseModleNoinfo {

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

    @Override
    public String toString() {
        return "BaseModleNoinfo{state=" + state + ", stateInfo='" + stateInfo + "'}";
    }
}
