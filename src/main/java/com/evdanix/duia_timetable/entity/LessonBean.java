/*
 * Serializable record of one scheduled lesson, holding its class, chapter, course, timing,
 * playback sources for web, recorded and third-party live rooms, download state and homework
 * values. Every field is public, so callers may read fields directly or through getters. Only
 * getCcLiveId, getCcPlaybackId, getVideoLength and getLiveRoomSignature turn null into an empty
 * string, so for those four a direct field read and the getter can differ. The nested
 * CourseLecture carries a video length and a player type.
 */
package com.evdanix.duia_timetable.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding, removing or retyping fields makes instances serialized earlier fail to read back.
 */
public class LessonBean implements Serializable {

    /**
     * This is a boxed Long, so it is null until set and getId returns that null; unboxing it into
     * a long would throw a NullPointerException.
     */
    public Long id;
    public int classId;
    public int chapterId;
    public String chapterName;
    public String courseName;
    public String teacherName;
    /**
     * A primitive long, so it reads 0 when never set, while the string start and end times read
     * null.
     */
    public long classDate;
    public String startTime;
    public String endTime;
    public String classType;//class_type_v2:播放类型 S：3分屏
    public String liveRoomId;//网页直播房间号
    public String videoId;//录播视频Id
    public String pptUrl;//ppt地址
    public String videoLength; //视频长度
    public String ccRoomId; //第三方直播id
    public String ccLiveId; //第三方直播间号
    public String ccPlaybackId; //第三方直播回看
    public String lectureId;
    public int state;
    public int type;
    public String classroomType;//classroom_type  ： 录播+直播（躲课）= 3；仅录播= 5；
    public String authorityUserId;//正对于cc第三方，授权用户 id
    public String operatorCompany;//第三方平台，不输入显示系统默认 ，如果要显示“第三方支持” 此字段下发值给APP
    public String ccDownLoadId; //第三方直播下载
    public int buy;
    public int chapterOrder;
    public int courseOrder;
    /**
     * The int default is 0, so a bean never given a value reads as the leave code in the note's
     * own table.
     */
    public int vacate; //请假 0: 请假，1：正常
    public int down_status;//下载状态
    public String fileName;
    public String filePath;
    public String courseType; // 播放格式
    public int playType;

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayType() {
        return playType;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * Returns "" instead of null, so callers can call String methods without a null check; the
     * field itself may still be null when read directly.
     */
    public String getCcLiveId() {
        return ccLiveId == null ? "" : ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    /**
     * Like getCcLiveId, a missing playback id comes back as "" rather than null.
     */
    public String getCcPlaybackId() {
        return ccPlaybackId == null ? "" : ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    /**
     * A length never set reads as "", so passing this result to Integer.parseInt would throw
     * NumberFormatException.
     */
    public String getVideoLength() {
        return videoLength == null ? "" : videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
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

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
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

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public void setClassroomType(String classroomType) {
        this.classroomType = classroomType;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(String operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getCcDownLoadId() {
        return ccDownLoadId;
    }

    public void setCcDownLoadId(String ccDownLoadId) {
        this.ccDownLoadId = ccDownLoadId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public int getVacate() {
        return vacate;
    }

    public void setVacate(int vacate) {
        this.vacate = vacate;
    }

    public int getDown_status() {
        return down_status;
    }

    public void setDown_status(int down_status) {
        this.down_status = down_status;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Declared between methods like the fields below it, but it still starts as null and is
     * written with the rest of the serialized state.
     */
    public String playPass;

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    /**
     * These three homework strings have no null-to-empty getters, so readers get null when they
     * were never set.
     */
    public String useWork;
    public String saveWork;
    public String homeworkTime;

    public String getUseWork() {
        return useWork;
    }

    public void setUseWork(String useWork) {
        this.useWork = useWork;
    }

    public String getSaveWork() {
        return saveWork;
    }

    public void setSaveWork(String saveWork) {
        this.saveWork = saveWork;
    }

    public String getHomeworkTime() {
        return homeworkTime;
    }

    public void setHomeworkTime(String homeworkTime) {
        this.homeworkTime = homeworkTime;
    }

    /**
     * cc_aws
     */
    public CourseLecture courseLecture;

    /**
     * The nested object is not created by default, so this returns null until set and callers must
     * check before reading its length or player type.
     */
    public CourseLecture getCourseLecture() {
        return courseLecture;
    }

    public void setCourseLecture(CourseLecture courseLecture) {
        this.courseLecture = courseLecture;
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to the LessonBean that
     * created it. It must be built as outerBean.new CourseLecture(), and serializing it also
     * writes that enclosing bean. Its getters return null when unset, unlike the outer
     * getVideoLength.
     */
    public class CourseLecture implements Serializable {
        private String videoLength;
        private String playerType;

        public String getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(String videoLength) {
            this.videoLength = videoLength;
        }

        public String getPlayerType() {
            return playerType;
        }

        public void setPlayerType(String playerType) {
            this.playerType = playerType;
        }
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * 文档直播 freshu 签名
     */
    public String liveRoomSignature;
    /**
     * Applies the same null-to-empty conversion as the cc getters, so an absent signature is
     * passed on as "".
     */
    public String getLiveRoomSignature() {
        return liveRoomSignature == null ? "" : liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }
}
