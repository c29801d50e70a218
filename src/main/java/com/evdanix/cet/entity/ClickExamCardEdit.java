/*
 * Carries one exam id as a long, package-visible and exposed through a getter and setter.
 */
package com.evdanix.cet.entity;

/**
 * 考试卡点击编辑件
 *
 */
public class ClickExamCardEdit {
    long examid;

    public long getExamid() {
        return examid;
    }

    public void setExamid(long examid) {
        this.examid = examid;
    }
}
