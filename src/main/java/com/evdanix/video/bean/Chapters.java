/*
 * Holds one chapter of a course as plain getters and setters over eight stored fields, plus a
 * lectures list that callers attach and that is not among the stored values. The empty constructor
 * is for building and filling an entity step by step. The full constructor takes the stored fields
 * in a fixed order that its callers must follow.
 */
package com.evdanix.video.bean;

import java.util.ArrayList;

/**
 * A chapter of a video course (its dictionary code, name and order).
 * Stored by {@link ChaptersDao}.
 */
public class Chapters {

    /**
     * The chapter's dictionary code id, an int separate from the long id below.
     */
    private int dicCodeId;
    private int courseId;
    private int chapterOrder;
    private String chapterName;
    /**
     * The lecture count, kept as text, not as a number.
     */
    private String lectureNum;
    private String chapterDesc;
    private String questions;
    /**
     * A primitive long, so it is 0 rather than null when never set.
     */
    private long id;
    /** The chapter's lectures, filled when the course is loaded (not stored). */
    public ArrayList<Lecture> lectures;

    public Chapters() {
    }

    /**
     * Argument order matters: lectureNum, chapterDesc and questions are all Strings, so passing
     * them in the wrong order still compiles.
     */
    public Chapters(int dicCodeId, int courseId, int chapterOrder, String chapterName, String lectureNum, String chapterDesc, String questions, long id) {
        this.dicCodeId = dicCodeId;
        this.courseId = courseId;
        this.chapterOrder = chapterOrder;
        this.chapterName = chapterName;
        this.lectureNum = lectureNum;
        this.chapterDesc = chapterDesc;
        this.questions = questions;
        this.id = id;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(String lectureNum) {
        this.lectureNum = lectureNum;
    }

    public String getChapterDesc() {
        return chapterDesc;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the same list object, not a copy. It is null until setLectures is called or the
     * public field is assigned.
     */
    public ArrayList<Lecture> getLectures() {
        return lectures;
    }

    public void setLectures(ArrayList<Lecture> lectures) {
        this.lectures = lectures;
    }
}
