/*
 * Holder for one calendar cell whose fields are set independently, with no logic tying them
 * together.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/** A cell of the study calendar: its date (day 0 = filler), whether it has lessons, the lessons, whether the user signed in. */
public class CalendarDayBean {
    private int year;
    private int month;
    /**
     * Year and month do not mark a filler cell; only day 0 does.
     */
    private int day;
    /**
     * Stored apart from courses, so nothing keeps it in step with whether that list is null or
     * empty.
     */
    private boolean hasCourse;
    /**
     * Null until set.
     */
    private List<CalendarCourseBean> courses;
    private boolean signed;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    public List<CalendarCourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CalendarCourseBean> courses) {
        this.courses = courses;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
