/*
 * Holds one video watch record for upload as plain fields with a getter and setter each. Nothing
 * checks one value against another, so the player must fill the numbers consistently.
 */
package com.evdanix.cyleria.entity;

/**
 * One watch record of a class video as the player reports it: student, class, lesson, video length,
 * watched and furthest progress, whether it was finished, and the kind (1 lesson, 2 sit-in).
 */
public class RecordUploadEntity {

    private int studentId;
    private int classId;
    /**
     * A long, unlike the other ids, so values beyond the int range fit.
     */
    private long classScheduleCourseId;
    /**
     * Length, watched progress and furthest progress are three separate ints; nothing here checks
     * that watched does not exceed furthest or that furthest does not exceed the length, so a 600
     * length with 700 progress passes unchanged.
     */
    private int videoLength;
    private int watchProgress;
    private int maxProgress;
    /**
     * An int flag and not a boolean, so any number can be set; it is not derived from the progress
     * fields.
     */
    private int isFinish;
    /**
     * Values other than 1 and 2 are not refused here.
     */
    private int type;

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

    public long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
