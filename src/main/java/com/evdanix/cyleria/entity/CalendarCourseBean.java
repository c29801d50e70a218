/*
 * Mutable holder for one calendar lesson with a getter and setter per field and no logic. Nothing
 * is validated or derived, so every rule about these values lives with the code that fills or
 * reads them.
 */
package com.evdanix.cyleria.entity;

/** A lesson in the study calendar: its class, chapter, times and state (1 live now, 2 not started, 3 replay). */
public class CalendarCourseBean {
    /**
     * Ids default to 0 when never set, so here a 0 cannot be told apart from a missing id.
     */
    private int classId;
    private int courseId;
    private String classTypeName;
    private String classRoomType;
    private String chapterName;
    private String courseName;
    /**
     * Times are kept as strings; nothing here parses them or checks that the end comes after the
     * start.
     */
    private String startTime;
    private String endTime;
    /**
     * Codes other than the three listed, including the default 0 when unset, are stored as given.
     */
    private int state;
    /**
     * A separate int from state, with no range or meaning fixed in this class.
     */
    private int type;
    /**
     * Free-form string, null until set.
     */
    private String extra;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getClassRoomType() {
        return classRoomType;
    }

    public void setClassRoomType(String classRoomType) {
        this.classRoomType = classRoomType;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
