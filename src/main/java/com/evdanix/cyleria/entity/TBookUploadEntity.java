/*
 * Holds one textbook reading record for upload as plain fields with one-line getters and setters.
 * Each id travels with its name or number beside it, and no field is derived from another, so the
 * caller fills all of them.
 */
package com.evdanix.cyleria.entity;

/**
 * A reading record of a class textbook to upload (classes/uploadClassTbookRecord): class, class type,
 * study pack and book, student, the page reached, the furthest page (as text), the page count,
 * whether it is finished (1) and when it was read.
 */
public class TBookUploadEntity {
    private int classId;
    private int classTypeId;
    /**
     * The class type name and class number are kept beside the ids as text; nothing checks that
     * they match them.
     */
    private String classTypeName;
    private String classNo;
    private int studyPackId;
    private int studyTbookId;
    /**
     * The study pack, study textbook and book are three separate ids, set on their own.
     */
    private int bookId;
    private String bookName;
    private int studentId;
    /**
     * The page reached is an int, but the furthest page beside it is a String, so comparing the
     * two needs parsing first; nothing here checks that progress stays at or below maxProgress.
     */
    private int progress;
    private String maxProgress;
    /**
     * The page count under this spelling; neither progress value is checked against it.
     */
    private int totalLenght;
    /**
     * A flag set by the caller, not derived from progress reaching the page count.
     */
    private int isFinish;
    /**
     * A long that reads 0 when not set.
     */
    private long updateTime;

    public int getClassId() { return classId; }
    public void setClassId(int classId) { this.classId = classId; }
    public int getClassTypeId() { return classTypeId; }
    public void setClassTypeId(int classTypeId) { this.classTypeId = classTypeId; }
    public String getClassTypeName() { return classTypeName; }
    public void setClassTypeName(String classTypeName) { this.classTypeName = classTypeName; }
    public String getClassNo() { return classNo; }
    public void setClassNo(String classNo) { this.classNo = classNo; }
    public int getStudyPackId() { return studyPackId; }
    public void setStudyPackId(int studyPackId) { this.studyPackId = studyPackId; }
    public int getStudyTbookId() { return studyTbookId; }
    public void setStudyTbookId(int studyTbookId) { this.studyTbookId = studyTbookId; }
    public int getBookId() { return bookId; }
    public void setBookId(int bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public int getStudentId() { return studentId; }
    public void setStudentId(int studentId) { this.studentId = studentId; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public String getMaxProgress() { return maxProgress; }
    public void setMaxProgress(String maxProgress) { this.maxProgress = maxProgress; }
    public int getTotalLenght() { return totalLenght; }
    public void setTotalLenght(int totalLenght) { this.totalLenght = totalLenght; }
    public int getIsFinish() { return isFinish; }
    public void setIsFinish(int isFinish) { this.isFinish = isFinish; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
