/*
 * Mutable chapter holder with getters and setters and no logic, made Serializable so the whole
 * object can be written by Java serialization. That write only succeeds if every CourseBean in
 * courseList is serializable as well. With no serialVersionUID declared, changing the fields
 * changes the computed one, so forms written earlier no longer read back.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/**
 * A chapter of a class's timetable: its lessons (courseList), whether it is bought, and the state\nof its question-bank exercise (qBankState).
 */
public class ChapterBean implements java.io.Serializable {

    private int chapterId;
    private String chapterName;
    private boolean chapterIsBuy;
    /**
     * An int code whose values are not limited here.
     */
    private int qBankState;
    /**
     * Holds the same CourseBean type that CourseBeanDao stores; null until set.
     */
    private List<CourseBean> courseList;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean isChapterIsBuy() {
        return chapterIsBuy;
    }

    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public int getQBankState() {
        return qBankState;
    }

    public void setQBankState(int qBankState) {
        this.qBankState = qBankState;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }
}
