package com.evdanix.community.entity;

/**
 * One class forum in the teacher's answer list: its name, ids, and counts of all and of unanswered questions.
 */
public class AllAnswerBean {
    private int bbsId;
    private int classId;
    private String bbsName;
    private int quesNum;
    private int noAnsNum;

    public int getBbsId() {
        return bbsId;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getBbsName() {
        return bbsName;
    }

    public void setBbsName(String bbsName) {
        this.bbsName = bbsName;
    }

    public int getQuesNum() {
        return quesNum;
    }

    public void setQuesNum(int quesNum) {
        this.quesNum = quesNum;
    }

    public int getNoAnsNum() {
        return noAnsNum;
    }

    public void setNoAnsNum(int noAnsNum) {
        this.noAnsNum = noAnsNum;
    }
}
