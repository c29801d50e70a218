/*
 * Holds a mock exam courseware reading record as it is read back. It has the same fields as
 * MockPdfUploadEntity, except that it has no student id.
 */
package com.evdanix.mock.entity;

/**
 * Reading record of a mock exam's courseware PDF: the page last reached.
 */
public class MockPdfRecordBean {

    private int classId;
    private int classScheduleCourseId;
    /**
     * progress and totalLenght are a page and a page count, so a reader who reached page 12 of 30
     * has progress 12 and totalLenght 30. The getter and setter carry the same spelling as the
     * field.
     */
    private int progress;
    private int totalLenght;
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
