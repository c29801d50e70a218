package com.evdanix.module_frame.cyleria;

import java.io.Serializable;

/**
 * The student's roll card (school-roll record) as the class module reads it: the student id, the
 * student's name and the session id that the host copies into the signed-in user
 * (CustomHomeCallBack.updateUseByRollCardInfo), and what the roll-call card shows of it: the course
 * basics (level) and whether the student wants job recommendation (1 yes, 0 no).
 */
public class RollCardInfoEntity implements Serializable {

    private long studentId;
    private String name;
    private String sid;
    private String level;
    private int levelId;
    private int recommendWork;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getRecommendWork() {
        return recommendWork;
    }

    public void setRecommendWork(int recommendWork) {
        this.recommendWork = recommendWork;
    }
}
