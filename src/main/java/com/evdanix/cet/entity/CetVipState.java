/*
 * Holds a membership state: an int never-expires flag, a creation time, a deadline and a current
 * time, filled either by the four-argument constructor or by setters after the no-argument one.
 */
package com.evdanix.cet.entity;

public class CetVipState {
    /**
     * Nothing in this class compares neverExpires with these two values; it stores whatever int it
     * is given.
     */
    public static final int VIP_TYPE_TEMP = 0;
    public static final int VIP_TYPE_PERMANENT = 1;
    private int neverExpires;
    private long createTime;
    private long deadline;
    private long currentTime;

    public CetVipState(int neverExpires, long createTime, long deadline, long currentTime) {
        this.neverExpires = neverExpires;
        this.createTime = createTime;
        this.deadline = deadline;
        this.currentTime = currentTime;
    }

    public CetVipState() {
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * With the no-argument constructor currentTime stays 0, so this returns
     * System.currentTimeMillis() on each read until a positive value is set.
     */
    public long getCurrentTime() {
        return currentTime <= 0 ? System.currentTimeMillis() : currentTime;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getNeverExpires() {
        return neverExpires;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setNeverExpires(int neverExpires) {
        this.neverExpires = neverExpires;
    }
}
