/*
 * Carries one reading-progress report for a mock exam's courseware: six int fields with no checks
 * between them. It matches CoursewareUploadEntity field for field.
 */
package com.evdanix.mock.entity;

/**
 * Reading progress of a mock exam's courseware PDF, as uploaded: class, lesson, student, page\nreached, page count and whether it was read to the end (isFinish 1).
 */
public class MockPdfUploadEntity {

    private int classId;
    private int classScheduleCourseId;
    /**
     * The student the report belongs to. MockPdfRecordBean has no such field, so when a record is
     * copied into an upload, this field must be set separately.
     */
    private int studentId;
    private int progress;
    private int totalLenght;
    /**
     * This is an int rather than a boolean, and a new bean starts at 0, so the finished value 1
     * must be written explicitly.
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
