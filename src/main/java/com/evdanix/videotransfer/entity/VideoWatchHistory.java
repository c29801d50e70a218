/*
 * Holds one watch-history entry as mutable fields with getters and setters and no logic, and it is
 * Serializable. A second group of fields for the cover, chapter id and chart title is declared
 * after the first set of accessors but works the same way.
 */
package com.evdanix.videotransfer.entity;

import java.io.Serializable;

/**
 * One entry of the user's video watch history: the lecture and how long and when it was watched.
 */
public class VideoWatchHistory implements Serializable {

    /**
     * With no serialVersionUID the JVM derives one from the class shape, so any field change
     * breaks reading back copies serialized earlier.
     */
    private int courseId;
    private String title;
    private String chapterName;
    private int chapterOrder;
    private int lectureId;
    private String lectureName;
    private int lectureOrder;
    /**
     * progress (an int) and timeProgress (text) are stored separately; nothing here converts one
     * to the other.
     */
    private int progress;
    private String timeProgress;
    private String videoLength;
    /**
     * Four time values are kept: watchDate as text and watchTime, duration and updateTime as
     * longs. None is computed from another, and their units are whatever the caller stores.
     */
    private String watchDate;
    private long watchTime;
    private long duration;
    private long updateTime;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(String watchDate) {
        this.watchDate = watchDate;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * These fields are declared below the earlier accessors but belong to the same object, and
     * each defaults to null or 0 until set.
     */
    private String coverUrl;
    /**
     * chapterId here is separate from chapterName and chapterOrder above, so a record can carry
     * any mix of them.
     */
    private int chapterId;
    private String chartTitle;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }
}
