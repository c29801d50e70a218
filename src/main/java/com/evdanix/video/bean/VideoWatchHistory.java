/*
 * Holds one watch-history line as a mutable bean: the no-argument constructor leaves every field
 * at its default, the setters fill it, and each getter returns its field unchanged.
 */
package com.evdanix.video.bean;

/**
 * One line of the user's video watch history: the course (cover, title), the chapter and lecture
 * watched, how far (duration, ms) and the text shown for it (watchTime).
 */
public class VideoWatchHistory {

    /**
     * coverUrl and title are public, unlike the other ten fields, so direct writes and setCoverUrl
     * or setTitle reach the same field.
     */
    public String coverUrl;
    public String title;
    /**
     * courseId and lectureId are longs while chapterId is an int, so the three ids differ in
     * width.
     */
    private long courseId;
    /**
     * A string separate from title; the class keeps no link between the two.
     */
    private String chartTitle;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private long lectureId;
    private String lectureName;
    private int lectureOrder;
    /**
     * An int of milliseconds, so the largest value it can hold is 2,147,483,647 ms, about 24.8
     * days.
     */
    private int duration;
    /**
     * Text stored as given; nothing here derives it from duration.
     */
    private String watchTime;

    public VideoWatchHistory() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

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

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
