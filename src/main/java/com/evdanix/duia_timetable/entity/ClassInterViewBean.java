/*
 * Serializable holder of the ids that tie a class, an interview and a student's interview entry
 * together, plus an int type that records how the entry was raised.
 */
package com.evdanix.duia_timetable.entity;

import java.io.Serializable;

public class ClassInterViewBean implements Serializable{

    private String classId;
    private String classInterviewId;
    private String classInterviewStudentId;                                             // intentStuId
    /**
     * An int left unset is 0, which matches neither listed value, so a bean whose setter was never
     * called carries 0.
     */
    private int type;                                                                   // 申请：1  回放触发：2

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassInterviewId() {
        return classInterviewId;
    }

    public void setClassInterviewId(String classInterviewId) {
        this.classInterviewId = classInterviewId;
    }

    public String getClassInterviewStudentId() {
        return classInterviewStudentId;
    }

    public void setClassInterviewStudentId(String classInterviewStudentId) {
        this.classInterviewStudentId = classInterviewStudentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
