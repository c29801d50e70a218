/*
 * Holds two long time values, a last time and a now time, set and read through accessors with no
 * relation enforced between them.
 */
package com.evdanix.cet.entity;

public class ECCTime {
    private long lastTime;
    private long nowTime;

    public long getLastTime() {
        return lastTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
