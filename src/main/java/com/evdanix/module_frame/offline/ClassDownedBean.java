/*
 * Mutable serializable holder with one getter and setter per field and no logic of its own. It
 * places an item under a class, a chapter and a course, each with an id and a name, with order
 * numbers for chapter and course. It also carries the item's download link, local file, playback
 * details and selection flag. equals and hashCode are not overridden, so two beans with the same
 * ids are different objects in sets, maps and list lookups.
 */
package com.evdanix.module_frame.offline;

import java.io.Serializable;

/**
 * A downloaded item of a class (video lecture, audio or mock record): which class, chapter and course it belongs to, its file and how it plays.
 */
public class ClassDownedBean implements Serializable {

    /**
     * classID is a String, while chapterId and courseId are ints and skuId is a long. Matching
     * this bean against OffLineClassInfo, whose classId and skuId are ints, needs a conversion,
     * for example comparing String.valueOf(classId) with classID.
     */
    private String classID;
    private String className;
    private long skuId;
    private String skuName;
    private int classArg1;
    private String groupId;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private int courseId;
    private String courseName;
    private int courseOrder;
    /**
     * downType and status are stored as given; this class neither checks nor interprets their
     * values.
     */
    private int downType;
    private String downUrl;
    private String fileName;
    private String filePath;
    /**
     * Length and player type are kept as Strings, unlike the int videoLength of
     * VideoRecordingBean. Any arithmetic on them needs parsing by the caller, which must allow for
     * null or non-numeric text.
     */
    private String video_length;
    private String video_playertype;
    private String roomId;
    private String videoId;
    private int status;
    private String teacherName;
    /**
     * Holds JSON text as a plain String; it is neither parsed nor validated here.
     */
    private String customJson;
    /**
     * Starts as false. Its getter is named getOnCheck rather than isOnCheck, so code that reads it
     * by accessor name must use that form.
     */
    private boolean onCheck;

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getClassArg1() {
        return classArg1;
    }

    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public String getVideo_playertype() {
        return video_playertype;
    }

    public void setVideo_playertype(String video_playertype) {
        this.video_playertype = video_playertype;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public boolean getOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
