/*
 * Plain Serializable holder of one scheduled course's extra data, filled through setters and read
 * through getters with no logic between them. Unlike the mock exam beans, its date and times are
 * text and its lecture id is a String, while its chapter id is an int. It declares no
 * serialVersionUID, so Java derives one from the class shape. Adding or removing a field therefore
 * makes bytes serialized before the change fail to read back.
 */
package com.evdanix.module_frame.cyleria;

import java.io.Serializable;

/**
 * What the class module knows about one scheduled course beyond its place in the chapter list:
 * its kind (type), time slot, chapter and lecture names, video and live-room ids, player kind and
 * how often watch progress is reported (dataTransmissionDuration, seconds). The play* methods of
 * TormeVelFrameHelper take it along to the player.
 */
public class CourseExtraInfoBean implements Serializable {

    /**
     * type, playType and playerType are separate int codes. The bean does not derive one from
     * another, so each must be set on its own.
     */
    private int type;
    private String startTime;
    private String endTime;
    /**
     * classDate, startTime and endTime are strings, so any comparison or time arithmetic on them
     * needs parsing first.
     */
    private String classDate;
    private int scheduleChapterId;
    private String scheduleChapterName;
    private String scheduleLectureName;
    /**
     * This id is a String, while scheduleChapterId above is an int, so code that passes both must
     * not treat them as the same kind of value.
     */
    private String courseLectureId;
    /**
     * Seconds between progress reports: a value of 30 means a report every thirty seconds. It
     * reads 0 when never set, which callers must handle before they divide by it or schedule with
     * it.
     */
    private int dataTransmissionDuration;
    private int playType;
    private int playerType;
    /**
     * classType is text, kept apart from the int type field above.
     */
    private String classType;
    private String videoId;
    private String liveRoomId;
    private String teacherName;
    /** JSON of the lesson's recorded video (TormeVelHelper.getVideoBean reads it). */
    private String extra;
    /** JSON list of the lesson's exam points (TormeVelHelper.getExamPointIds reads it). */
    private String examPoints;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public int getScheduleChapterId() {
        return scheduleChapterId;
    }

    public void setScheduleChapterId(int scheduleChapterId) {
        this.scheduleChapterId = scheduleChapterId;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public void setScheduleChapterName(String scheduleChapterName) {
        this.scheduleChapterName = scheduleChapterName;
    }

    public String getScheduleLectureName() {
        return scheduleLectureName;
    }

    public void setScheduleLectureName(String scheduleLectureName) {
        this.scheduleLectureName = scheduleLectureName;
    }

    public String getCourseLectureId() {
        return courseLectureId;
    }

    public void setCourseLectureId(String courseLectureId) {
        this.courseLectureId = courseLectureId;
    }

    public int getDataTransmissionDuration() {
        return dataTransmissionDuration;
    }

    public void setDataTransmissionDuration(int dataTransmissionDuration) {
        this.dataTransmissionDuration = dataTransmissionDuration;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExamPoints() {
        return examPoints;
    }

    public void setExamPoints(String examPoints) {
        this.examPoints = examPoints;
    }
}
