/*
 * Holds one watch record of a lecture for upload as a mutable bean: the seventeen-argument
 * constructor or the setters fill it, and each getter returns its field unchanged. progress,
 * timeProgress, watchDate and videoLength are strings while the ids, orders and updateTime are
 * numbers, and the class neither parses nor checks any of them.
 */
package com.evdanix.video.bean;

/**
 * A user's watch record of a lecture (progress, length, times) waiting to be uploaded.
 * Stored by {@link UploadBeanDao}.
 */
public class UploadBean {

    private int userId;
    /**
     * Kept as text next to timeProgress; nothing here turns either into a number, so a reader has
     * to parse them itself.
     */
    private String progress;
    private int appType;
    private String timeProgress;
    /**
     * A long, while courseId is an int; code copying or comparing these ids has to keep the two
     * widths apart.
     */
    private long lectureId;
    private int courseId;
    /**
     * A long with no unit fixed by this class; it is stored exactly as passed.
     */
    private long updateTime;
    /**
     * isUpdate and isFinish are int flags with no range check, so any int is kept.
     */
    private int isUpdate;
    private int isFinish;
    /**
     * A string beside the long updateTime; the class keeps nothing consistent between the two.
     */
    private String watchDate;
    private String lectureName;
    private String videoLength;
    private String title;
    private String chapterName;
    /**
     * chapterOrder and lectureOrder are stored as given; this class neither sorts records by them
     * nor checks them against chapterName or lectureName.
     */
    private int chapterOrder;
    private int lectureOrder;
    private int skuId;

    /**
     * Leaves every field at its default, 0 for the numbers and null for the strings, until the
     * setters run.
     */
    public UploadBean() {
    }

    /**
     * Assigns each argument to its field in parameter order; runs of neighbours share a type
     * (isUpdate and isFinish; watchDate through chapterName; chapterOrder through skuId), so a
     * swapped pair compiles and is stored silently.
     */
    public UploadBean(int userId, String progress, int appType, String timeProgress, long lectureId, int courseId, long updateTime, int isUpdate, int isFinish, String watchDate, String lectureName, String videoLength, String title, String chapterName, int chapterOrder, int lectureOrder, int skuId) {
        this.userId = userId;
        this.progress = progress;
        this.appType = appType;
        this.timeProgress = timeProgress;
        this.lectureId = lectureId;
        this.courseId = courseId;
        this.updateTime = updateTime;
        this.isUpdate = isUpdate;
        this.isFinish = isFinish;
        this.watchDate = watchDate;
        this.lectureName = lectureName;
        this.videoLength = videoLength;
        this.title = title;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.lectureOrder = lectureOrder;
        this.skuId = skuId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(String watchDate) {
        this.watchDate = watchDate;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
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

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}
