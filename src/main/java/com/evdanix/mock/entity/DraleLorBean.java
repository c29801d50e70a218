/*
 * Pairs the exams of a class with the user's exam records as two separate lists. Nothing here
 * links an exam to its record, and each list stays null until its setter runs.
 */
package com.evdanix.mock.entity;

import java.util.List;

/**
 * The mock exams of a class with the user's records of them.
 */
public class DraleLorBean {

    private List<ClassMockExamsBean> classMockExams;
    private List<ClassDraleLorRecordBean> classDraleLorRecord;

    public List<ClassMockExamsBean> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(List<ClassMockExamsBean> classMockExams) {
        this.classMockExams = classMockExams;
    }

    public List<ClassDraleLorRecordBean> getClassDraleLorRecord() {
        return classDraleLorRecord;
    }

    public void setClassDraleLorRecord(List<ClassDraleLorRecordBean> classDraleLorRecord) {
        this.classDraleLorRecord = classDraleLorRecord;
    }
}
