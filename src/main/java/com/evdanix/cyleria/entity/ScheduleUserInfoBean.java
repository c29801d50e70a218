package com.evdanix.cyleria.entity;

/**
 * The user's figures for one lesson of the timetable: how much of the video was watched and how much\nof the homework was done (percent).
 */
public class ScheduleUserInfoBean {

    private int watchPercentage;
    private int homeEndPercentage;
    /** The lesson the figures belong to. */
    private String courseUuid;

    public String getCourseUuid() {
        return courseUuid;
    }

    public void setCourseUuid(String courseUuid) {
        this.courseUuid = courseUuid;
    }

    public int getWatchPercentage() {
        return watchPercentage;
    }

    public void setWatchPercentage(int watchPercentage) {
        this.watchPercentage = watchPercentage;
    }

    public int getHomeEndPercentage() {
        return homeEndPercentage;
    }

    public void setHomeEndPercentage(int homeEndPercentage) {
        this.homeEndPercentage = homeEndPercentage;
    }
}
