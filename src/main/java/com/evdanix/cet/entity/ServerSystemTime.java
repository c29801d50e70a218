/*
 * Holds one long timestamp from the server with a plain getter and setter.
 */
package com.evdanix.cet.entity;

/**
 * 服务器当前时间（毫秒）
 */
public class ServerSystemTime {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
