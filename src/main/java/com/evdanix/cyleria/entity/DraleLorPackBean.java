/*
 * Pairs a class's mock exams with the user's records in two separate lists, so matching a record
 * to its exam is left to the reader, for example by comparing DraleLorRecordBean.mockId with
 * DraleLorBean.id.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/**
 * The mock exams of a class with the user's records of them.
 */
public class DraleLorPackBean {

    /**
     * Either list is null until set.
     */
    private List<DraleLorBean> classMockExams;
    private List<DraleLorRecordBean> classDraleLorRecord;

    public List<DraleLorBean> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(List<DraleLorBean> classMockExams) {
        this.classMockExams = classMockExams;
    }

    public List<DraleLorRecordBean> getClassDraleLorRecord() {
        return classDraleLorRecord;
    }

    public void setClassDraleLorRecord(List<DraleLorRecordBean> classDraleLorRecord) {
        this.classDraleLorRecord = classDraleLorRecord;
    }
}
