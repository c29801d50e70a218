package com.evdanix.module_frame.cyleria;

import java.io.Serializable;

/**
 * The student's roll card (school-roll record) as the class module reads it: the student id, the
 * student's name and the session id that the host copies into the signed-in user
 * (CustomHomeCallBack.updateUseByRollCardInfo).
 */
public class RollCardInfoEntity implements Serializable {

    private long studentId;
    private String name;
    private String sid;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
