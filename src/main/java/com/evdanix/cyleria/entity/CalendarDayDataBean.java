/*
 * Wraps a single lesson list, and getCourses returns null until setCourses is called.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/** The lessons of one calendar day. */
public class CalendarDayDataBean {
    private List<CalendarCourseBean> courses;

    public List<CalendarCourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CalendarCourseBean> courses) {
        this.courses = courses;
    }
}
