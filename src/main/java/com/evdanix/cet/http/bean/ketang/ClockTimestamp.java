/*
 * A single-field holder whose long value is set by setTimestamp and read back by getTimestamp.
 */
package com.evdanix.cet.http.bean.ketang;

/**
 * 服务器当前时间戳（毫秒）
 */
public class ClockTimestamp {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
