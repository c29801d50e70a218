package com.evdanix.cet.entity;

/**
 * Response wrapper of the app's own servers without a payload: the state code and the server's
 * message for it. BaseModle adds the payload (resInfo).
 */
public class BaseModleNoinfo {

    /** State of a share request for a spoken-test record that was shared before. */
    public static final int STATE_ALMEVIO_SHAREED = 2;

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
