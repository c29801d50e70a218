/*
 * Holds one lesson's watch record as plain fields, filled either by the fourteen-argument
 * constructor in declaration order or one field at a time through setters, with no checks between
 * values. CourseRecordHelper queries these rows by classId, studentId and classScheduleCourseId
 * and orders them by updateTime, newest first. When it syncs with the server, it replaces the
 * local rows with the server's record unless the newest local updateTime is strictly greater.
 */
package com.evdanix.cyleria.entity;

/**
 * A user's watch record of a class lesson video: where they are (progress) and got to (maxProgress)
 * in it, its length, when it was updated and whether it still has to be uploaded.
 * Stored by {@link com.evdanix.cyleria.dao.VideoRecordingBeanDao}.
 */
public class VideoRecordingBean {

    /**
     * A boxed Long, unlike the int ids, so it can be null; a caller must allow for that before
     * unboxing it.
     */
    private Long id;
    private int studentId;
    private int classId;
    /**
     * Also boxed; CourseRecordHelper.getRecordById widens its int courseId to long before matching
     * against this column.
     */
    private Long classScheduleCourseId;
    /**
     * Neither progress nor maxProgress is checked against the other or against videoLength, so a
     * setter call can store progress above maxProgress.
     */
    private int progress;
    private int videoLength;
    private int maxProgress;
    /**
     * Decides which copy survives a sync. With a local value of 120 and a server value of 100, the
     * local rows stay. With 100 against 100, or 90 against 100, the local rows are deleted and the
     * server record is inserted.
     */
    private long updateTime;
    private String title;
    private String classNo;
    private String chapterName;
    private String courseName;
    private boolean needUpload;
    private int type;

    public VideoRecordingBean() {
    }

    public VideoRecordingBean(Long id, int studentId, int classId, Long classScheduleCourseId, int progress, int videoLength, int maxProgress, long updateTime, String title, String classNo, String chapterName, String courseName, boolean needUpload, int type) {
        this.id = id;
        this.studentId = studentId;
        this.classId = classId;
        this.classScheduleCourseId = classScheduleCourseId;
        this.progress = progress;
        this.videoLength = videoLength;
        this.maxProgress = maxProgress;
        this.updateTime = updateTime;
        this.title = title;
        this.classNo = classNo;
        this.chapterName = chapterName;
        this.courseName = courseName;
        this.needUpload = needUpload;
        this.type = type;
    }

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

    public boolean getNeedUpload() {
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
