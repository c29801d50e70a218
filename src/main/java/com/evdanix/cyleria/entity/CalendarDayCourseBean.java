/*
 * Pairs a day number with that day's lessons; CalendarMonthDataBean keeps a list of these.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/** The lessons of one day of a calendar month. */
public class CalendarDayCourseBean {
    /**
     * A plain int whose range is not checked.
     */
    private int day;
    private List<CalendarCourseBean> dayCourse;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<CalendarCourseBean> getDayCourse() {
        return dayCourse;
    }

    public void setDayCourse(List<CalendarCourseBean> dayCourse) {
        this.dayCourse = dayCourse;
    }
}
