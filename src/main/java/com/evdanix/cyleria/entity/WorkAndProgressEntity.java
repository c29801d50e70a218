/*
 * Pairs a list of HomeWorkEntity with a list of VideoRecordingBean watch records, each held as
 * given behind a getter and a setter.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/** The homework states and study progress of a class's lessons. */
public class WorkAndProgressEntity {
    /**
     * Both lists stay null until they are set, and the setters keep the caller's own list rather
     * than a copy.
     */
    private List<HomeWorkEntity> classHomeWorkList;
    private List<VideoRecordingBean> studyProgressList;

    public List<HomeWorkEntity> getClassHomeWorkList() {
        return classHomeWorkList;
    }

    public void setClassHomeWorkList(List<HomeWorkEntity> classHomeWorkList) {
        this.classHomeWorkList = classHomeWorkList;
    }

    public List<VideoRecordingBean> getStudyProgressList() {
        return studyProgressList;
    }

    public void setStudyProgressList(List<VideoRecordingBean> studyProgressList) {
        this.studyProgressList = studyProgressList;
    }
}
