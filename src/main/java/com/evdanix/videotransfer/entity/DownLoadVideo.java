/*
 * Carries one downloaded video's details as plain mutable state, with a getter and setter per
 * field and nothing else. There are no checks, so the values are only as consistent as whatever
 * fills them. A caller builds it with the no-argument constructor and sets fields one at a time;
 * any field left unset keeps its Java default.
 */
package com.evdanix.videotransfer.entity;

/**
 * A downloaded video as the video module hands it to the app (a copy of com.evdanix.video.bean.DownLoadVideo without the database part).
 */
public class DownLoadVideo {
    /**
     * id and duiaId are separate longs; nothing here ties one to the other, so each must be set
     * explicitly.
     */
    private long id;
    private long duiaId;
    private int userId;
    private int skuId;
    private int courseId;
    private int diccodeId;
    private String diccodeName;
    /**
     * chapterId is a long while myChapterId is an int, so moving a value from the first to the
     * second needs a cast that can lose the high bits of a large chapterId.
     */
    private long chapterId;
    private int myChapterId;
    private String chapterName;
    private int lectureOrder;
    private String title;
    /**
     * Length and size are kept as text, unlike fileLength which is a long, so any arithmetic on
     * them needs parsing first and a null or non-numeric value must be handled by the caller.
     */
    private String videoLength;
    private String videoSize;
    /**
     * Four separate path strings are kept; none is derived from another here, so changing one does
     * not update the rest.
     */
    private String filePath;
    private String videoPath;
    private String lecturePath;
    private String coursePicPath;
    /**
     * downloadState is free text rather than a number, so comparisons must match the exact string
     * that was set.
     */
    private String downloadState;
    private int videoType;
    private long fileLength;
    private int studyNum;
    /**
     * savedSD reads false until set, and its getter uses the get prefix rather than is.
     */
    private boolean savedSD;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDuiaId() {
        return duiaId;
    }

    public void setDuiaId(long duiaId) {
        this.duiaId = duiaId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getMyChapterId() {
        return myChapterId;
    }

    public void setMyChapterId(int myChapterId) {
        this.myChapterId = myChapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLecturePath() {
        return lecturePath;
    }

    public void setLecturePath(String lecturePath) {
        this.lecturePath = lecturePath;
    }

    public String getCoursePicPath() {
        return coursePicPath;
    }

    public void setCoursePicPath(String coursePicPath) {
        this.coursePicPath = coursePicPath;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public boolean getSavedSD() {
        return savedSD;
    }

    public void setSavedSD(boolean savedSD) {
        this.savedSD = savedSD;
    }
}
