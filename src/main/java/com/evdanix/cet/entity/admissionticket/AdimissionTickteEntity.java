/*
 * Holds one admission ticket record: id, candidate name, ticket number and exam date, each stored
 * and returned unchanged.
 */
package com.evdanix.cet.entity.admissionticket;

/**
 * 准考证：考生姓名、准考证号和考试日期
 */
public class AdimissionTickteEntity {

    private long id;
    private String username;
    /**
     * A String, so leading zeros in the number are kept.
     */
    private String examCardNo;
    /**
     * A bare long, not a date string; callers turn it into a date.
     */
    private long examDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExamCardNo() {
        return examCardNo;
    }

    public void setExamCardNo(String examCardNo) {
        this.examCardNo = examCardNo;
    }

    public long getExamDate() {
        return examDate;
    }

    public void setExamDate(long examDate) {
        this.examDate = examDate;
    }

}
