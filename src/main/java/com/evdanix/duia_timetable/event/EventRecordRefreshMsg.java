package com.evdanix.duia_timetable.event;

/**
 * A lesson's watch record changed: the chapter (by name) and class whose records are shown again.
 * With the no-argument form its type alone is the message.
 */
public class EventRecordRefreshMsg {
    private String chapterName;
    private int classId;

    public EventRecordRefreshMsg() {
    }

    public EventRecordRefreshMsg(String chapterName, int classId) {
        this.chapterName = chapterName;
        this.classId = classId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getClassId() {
        return classId;
    }
}
