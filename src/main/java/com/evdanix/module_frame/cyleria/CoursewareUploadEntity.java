/*
 * Carries one courseware reading report as six int fields, matching MockPdfUploadEntity field for
 * field, with no checks between the values.
 */
package com.evdanix.module_frame.cyleria;

/** A reading record of a lesson's courseware to upload: class, lesson, student, the page reached, the page count, whether it is finished (1). */
public class CoursewareUploadEntity {
    private int classId;
    private int classScheduleCourseId;
    private int studentId;
    /**
     * progress and totalLenght are a page and a page count, so page 12 of 30 is sent as 12 and 30.
     * Nothing keeps progress at or below totalLenght.
     */
    private int progress;
    private int totalLenght;
    /**
     * This is an int rather than a boolean, and a new entity starts at 0, so 1 must be set to mark
     * the reading finished.
     */
    private int isFinish;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
