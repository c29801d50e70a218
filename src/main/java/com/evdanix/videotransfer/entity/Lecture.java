/*
 * Holds one lecture's data as plain fields with getters and setters and no logic. It is
 * Serializable, so it can be written out and read back, and every field is a primitive or a
 * String.
 */
package com.evdanix.videotransfer.entity;

import java.io.Serializable;

/**
 * A video lecture of a course chapter, with the user's progress in it.
 */
public class Lecture implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and copies serialized earlier no longer read back.
     */
    private int id;
    private int chapterId;
    private int courseId;
    /**
     * videoId is an int while ccVideoId is a String; they are separate fields and neither is set
     * from the other.
     */
    private int videoId;
    private String lectureName;
    private int lectureOrder;
    private int progress;
    private String ccVideoId;
    private int userId;
    /**
     * videoSize, videoPosition and videoLength are text, so any time or size arithmetic on them
     * needs parsing and a null check first.
     */
    private String videoSize;
    private String videoPosition;
    private String videoLength;
    /**
     * type and studyNum default to 0, and nothing here limits their values.
     */
    private int type;
    private int studyNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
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

    public String getCcVideoId() {
        return ccVideoId;
    }

    public void setCcVideoId(String ccVideoId) {
        this.ccVideoId = ccVideoId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(String videoPosition) {
        this.videoPosition = videoPosition;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

}
