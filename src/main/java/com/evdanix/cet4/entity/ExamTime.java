/*
 * Pairs an exam date kept as a String with an int day count, intervalDay; nothing here parses the
 * date or computes the count from it.
 */
package com.evdanix.cet4.entity;

/**
 *@类 名 称：ExamTime
 *@文 件 名：ExamTime.java
 *@描       述：真题倒计时实体类
 */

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
