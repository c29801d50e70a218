/*
 * Holds an exam date string and an interval in days through plain accessors; nothing here parses
 * the date or computes the interval from it.
 */
package com.evdanix.cet.entity;

@SuppressWarnings("unused")
public class ExamTime {
    private String examDate;
    private int intervalDay;

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public int getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }
}
