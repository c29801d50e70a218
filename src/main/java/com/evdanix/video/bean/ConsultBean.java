package com.evdanix.video.bean;

/**
 * How many people asked the consultants about a course.
 */
public class ConsultBean {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
