/*
 * Plain holder of three whole-number progress values: the user's average, the teacher's and the
 * class average. Unlike the other entity beans it is not Serializable, so Java serialization
 * cannot write it.
 */
package com.evdanix.duia_timetable.entity;

public class StudyProgressBean {
    private int myAvgProgress;
    private int teacherProgress;
    private int classAvgProgress;

    public int getMyAvgProgress() {
        return myAvgProgress;
    }

    public void setMyAvgProgress(int myAvgProgress) {
        this.myAvgProgress = myAvgProgress;
    }

    public int getTeacherProgress() {
        return teacherProgress;
    }

    public void setTeacherProgress(int teacherProgress) {
        this.teacherProgress = teacherProgress;
    }

    public int getClassAvgProgress() {
        return classAvgProgress;
    }

    public void setClassAvgProgress(int classAvgProgress) {
        this.classAvgProgress = classAvgProgress;
    }
}
