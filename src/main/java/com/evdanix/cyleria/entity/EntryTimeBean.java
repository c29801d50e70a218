package com.evdanix.cyleria.entity;

/** How long before a lesson starts the classroom may be entered: for big classes and for interview classes. */
public class EntryTimeBean {
    private int big;
    private int interview;

    public int getBig() {
        return big;
    }

    public void setBig(int big) {
        this.big = big;
    }

    public int getInterview() {
        return interview;
    }

    public void setInterview(int interview) {
        this.interview = interview;
    }
}
