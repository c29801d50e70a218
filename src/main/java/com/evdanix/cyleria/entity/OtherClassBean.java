package com.evdanix.cyleria.entity;

/**
 * Another class of the user, as the other-class list shows it (class, schedule, number).
 */
public class OtherClassBean implements java.io.Serializable {

    private int classId;
    private int classScheduleId;
    private String classNo;
    private String baseScheduleUuid;
    /** The head teacher's name and small photo. */
    private String username;
    private String teacherSmallImg;
    /** When the class ended (ms); the list shows "已结课" after it. */
    private long completeEndTime;
    /** The class's date text. */
    private String classDate;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTeacherSmallImg() {
        return teacherSmallImg;
    }

    public void setTeacherSmallImg(String teacherSmallImg) {
        this.teacherSmallImg = teacherSmallImg;
    }

    public long getCompleteEndTime() {
        return completeEndTime;
    }

    public void setCompleteEndTime(long completeEndTime) {
        this.completeEndTime = completeEndTime;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }
}
