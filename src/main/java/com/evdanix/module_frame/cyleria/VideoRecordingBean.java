/*
 * Plain serializable record whose setters store each value unchanged and whose getters return it.
 * Nothing here checks one field against another: progress is not kept at or below maxProgress or
 * videoLength, and updateTime does not change when progress does. Callers that build or copy a
 * record must keep these values consistent.
 */
package com.evdanix.module_frame.cyleria;

import java.io.Serializable;

/**
 * One watched-video record of a class course: how far the student got (progress, furthest
 * progress, video length), for which class and course, and when. The same record as the class
 * module's VIDEO_RECORDING_BEAN table (com.evdanix.cyleria.dao.VideoRecordingBeanDao).
 */
public class VideoRecordingBean implements Serializable {

    /**
     * Boxed Long, so a new bean has a null id and a null classScheduleCourseId, while every int,
     * long and boolean field starts at 0 or false. Callers that unbox these two getters must check
     * for null first.
     */
    private Long id;
    private int studentId;
    private int classId;
    private Long classScheduleCourseId;
    /**
     * progress, videoLength and maxProgress are independent ints. For example, a record set to
     * progress 120 and maxProgress 300 keeps both values as given, and a later setProgress(400)
     * does not raise maxProgress.
     */
    private int progress;
    private int videoLength;
    private int maxProgress;
    private long updateTime;
    private String title;
    private String classNo;
    private String chapterName;
    private String courseName;
    /**
     * This flag is only stored; no method here sets or clears it when other fields change.
     */
    private boolean needUpload;
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public Long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(Long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
