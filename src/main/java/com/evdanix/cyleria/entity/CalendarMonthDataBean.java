package com.evdanix.cyleria.entity;

import java.util.List;

/** A calendar month: its lessons by day and the user's sign-ins. */
public class CalendarMonthDataBean {
    private List<CalendarDayCourseBean> courses;
    private Sign sign;

    public List<CalendarDayCourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CalendarDayCourseBean> courses) {
        this.courses = courses;
    }

    public Sign getSign() {
        return sign;
    }

    public void setSign(Sign sign) {
        this.sign = sign;
    }

    /** The month's sign-ins, as millisecond timestamps. */
    public static class Sign {
        private List<Long> signInList;

        public List<Long> getSignInList() {
            return signInList;
        }

        public void setSignInList(List<Long> signInList) {
            this.signInList = signInList;
        }
    }
}
