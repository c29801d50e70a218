package com.evdanix.clockin.entity;

import java.util.List;

/**
 * The days of a month on which the user clocked in (times in ms).
 */
public class ClockInLog {

    private List<Long> data;

    public List<Long> getData() {
        return data;
    }

    public void setData(List<Long> data) {
        this.data = data;
    }
}
