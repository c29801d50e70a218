/*
 * Mirrors the server-time reply in two levels, state and stateInfo at the top and the time inside
 * the nested ResInfo, so reading the time means checking state and a non-null resInfo before
 * calling getTimestamp().
 */
package com.evdanix.onlineconfig.bean;

import java.io.Serializable;

/**
 * Server time reply: state (0 is success) and the time in milliseconds.
 */
public class Timestamp implements Serializable {

    private int state;
    private String stateInfo;
    private ResInfo resInfo;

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

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {
        /**
         * A long, since millisecond times pass the int range; it reads 0 until set.
         */
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
