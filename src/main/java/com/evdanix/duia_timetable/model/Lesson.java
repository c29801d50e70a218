/*
 * Holds one timetable lesson: its schedule, its classroom and playback ids, its purchase and order
 * flags, its download fields and its homework and lecture-video fields. An instance comes from one
 * of three constructors: copied from a LessonBean, built from an explicit full-argument list, or
 * left empty and filled through setters. Only the bean constructor changes data on the way in: it
 * forces state to 2 when playType is 3, and it reads the lecture video fields from the bean's
 * nested course lecture. Apart from the null-to-empty fallback in getCcDownLoadId, the accessors
 * read and write their fields with no other logic.
 */
package com.evdanix.duia_timetable.model;

import com.evdanix.duia_timetable.entity.LessonBean;

/**
 * 课程
 */

public class Lesson {
    /**
     * Boxed Long, so it stays null after the no-argument constructor, while the primitive fields
     * default to 0.
     */
    private Long id;
    /**
     * 课程类型ID
     */
    private int classId;

    /**
     * 章节ID
     */
    private int chapterId;

    /**
     * 章节名
     */
    private String chapterName;

    /**
     * 课程名
     */
    private String courseName;

    /**
     * 日期
     */
    private long classDate;

    /**
     * 开始时间 HH:mm
     */
    private String startTime;

    /**
     * 结束时间 HH:mm
     */
    private String endTime;

    /**
     * 上课间ID
     */
    private String liveRoomId;

    /**
     * 回放URL
     */
    private String videoId;

    /**
     * 讲义路径
     */
    private String pptUrl;

    /**
     * 0未上课,1上课中,2回放,5点播,6预习
     */
    private int state;

    /**
     * BJ或CC
     */
    private String classroomType;

    /**
     * 网络班型或直播班型
     */
    private String classType;

    /**
     * 教室接入权限key，显示solid
     */
    private String authorityUserId;

    /**
     * cc版本公司ID
     */
    private String operatorCompany;

    /**
     * 0(未购买) 0(未购买)1(正式课)2(试听课)3(点播课) 0 1 3 取值 3则为点播课，即swipe
     */
    private int type;

    /**
     * 房间id
     */
    private String ccRoomId;

    /**
     * 章节顺序
     */
    private int chapterOrder;

    /**
     * 是否购买
     */
    private int buy;

    /**
     * 课时顺序
     */
    private int courseOrder;

    /**
     * 是否跳过
     */
    private int vacate;

    /************* 下载进度以及 下载状态 ****************/

    private int down_status;

    /**
     * fileName, filePath and playPass are copied from the bean or passed to the full constructor
     * as they are; nothing in this class checks or derives them.
     */
    private String fileName;

    private String filePath;

    private String playPass;

    /*************** 课后作业 ******************/

    private String useWork;

    private String saveWork;

    private String homeworkTime;

    /*************** 课后视频 ****************/

    private String lectureId;

    /**
     * Copied from the bean's nested course lecture, not from the bean itself; the bean constructor
     * sets it to an empty string when that lecture is null.
     */
    private String video_videoLength;

    /**
     * Filled the same way as video_videoLength: from the nested course lecture, or an empty string
     * when the bean has none.
     */
    private String video_player_type;

    // 1 bj, 2 cc, 3 cc回放
    public int playType;

    /**
     * Public like the other fields below, so callers can read or assign them directly as well as
     * through the matching getters and setters.
     */
    public String ccLiveId;

    public String ccPlaybackId;

    /**
     * Taken from the bean's own videoLength field, unlike video_videoLength, which comes from the
     * nested course lecture.
     */
    public String videoLength;

    public String courseType;
    public String teacherName;
    public String liveRoomSignature;


    /**
     * Copies each field from the bean one to one, with two exceptions. A playType of 3 replaces
     * the bean's state with 2. The lecture video length and player type are read from
     * getCourseLecture(), or set to empty strings when it is null.
     */
    public Lesson(LessonBean bean) {
        this.id = bean.id;
        this.ccLiveId = bean.ccLiveId;
        this.ccPlaybackId = bean.ccPlaybackId;
        this.videoLength = bean.videoLength;
        this.ccDownLoadId = bean.ccDownLoadId;
        this.classId = bean.classId;
        this.ccDownLoadId = bean.ccDownLoadId;
        this.chapterId = bean.chapterId;
        this.chapterName = bean.chapterName;
        this.courseName = bean.courseName;
        this.classDate = bean.classDate;
        this.startTime = bean.startTime;
        this.endTime = bean.endTime;
        this.liveRoomId = bean.liveRoomId;
        this.videoId = bean.videoId;
        this.pptUrl = bean.pptUrl;
        this.playType = bean.playType;
        // Reads the playType field assigned just above, so that assignment must stay before this
        // check; for example, a bean with playType 3 and state 0 gives a lesson with state 2.
        if (playType == 3) {
            this.state = 2;//CC回放
        } else {
            this.state = bean.state;
        }
        this.classroomType = bean.classroomType;
        this.classType = bean.classType;
        this.authorityUserId = bean.authorityUserId;
        this.operatorCompany = bean.operatorCompany;
        this.type = bean.type;
        this.ccRoomId = bean.ccRoomId;
        this.chapterOrder = bean.chapterOrder;
        this.buy = bean.buy;
        this.courseOrder = bean.courseOrder;
        this.vacate = bean.vacate;
        this.down_status = bean.down_status;
        this.fileName = bean.fileName;
        this.filePath = bean.filePath;
        this.playPass = bean.playPass;
        this.useWork = bean.useWork;
        this.saveWork = bean.saveWork;
        this.homeworkTime = bean.homeworkTime;
        this.lectureId = bean.lectureId;
        // The null check guards both reads from the nested lecture; without it, a bean with no
        // course lecture would throw a NullPointerException here.
        if (bean.getCourseLecture() != null) {
            video_videoLength = bean.getCourseLecture().getVideoLength();
            video_player_type = bean.getCourseLecture().getPlayerType();
        } else {
            video_videoLength = "";
            video_player_type = "";
        }
        courseType = bean.courseType;
        this.teacherName = bean.teacherName;
        this.liveRoomSignature = bean.liveRoomSignature;
    }

    /**
     * Assigns every argument as given. It does not apply the playType-to-state override or the
     * empty-string defaults of the bean constructor, so a caller that needs those must pass the
     * adjusted values. ccDownLoadId and down_state are not parameters and stay null and 0.
     */
    public Lesson(Long id, int classId, int chapterId, String chapterName, String courseName, long classDate, String startTime, String endTime, String liveRoomId, String videoId, String pptUrl, int state, String classroomType, String classType, String authorityUserId, String operatorCompany, int type, String ccRoomId, int chapterOrder, int buy, int courseOrder, int vacate, int down_status, String fileName, String filePath, String playPass, String useWork, String saveWork, String homeworkTime, String lectureId, String video_videoLength, String video_player_type, int playType, String ccLiveId, String ccPlaybackId, String videoLength, String courseType, String teacherName, String liveRoomSignature) {
        this.id = id;
        this.classId = classId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.courseName = courseName;
        this.classDate = classDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.liveRoomId = liveRoomId;
        this.videoId = videoId;
        this.pptUrl = pptUrl;
        this.state = state;
        this.classroomType = classroomType;
        this.classType = classType;
        this.authorityUserId = authorityUserId;
        this.operatorCompany = operatorCompany;
        this.type = type;
        this.ccRoomId = ccRoomId;
        this.chapterOrder = chapterOrder;
        this.buy = buy;
        this.courseOrder = courseOrder;
        this.vacate = vacate;
        this.down_status = down_status;
        this.fileName = fileName;
        this.filePath = filePath;
        this.playPass = playPass;
        this.useWork = useWork;
        this.saveWork = saveWork;
        this.homeworkTime = homeworkTime;
        this.lectureId = lectureId;
        this.video_videoLength = video_videoLength;
        this.video_player_type = video_player_type;
        this.playType = playType;
        this.ccLiveId = ccLiveId;
        this.ccPlaybackId = ccPlaybackId;
        this.videoLength = videoLength;
        this.courseType = courseType;
        this.teacherName = teacherName;
        this.liveRoomSignature = liveRoomSignature;
    }

    /**
     * Leaves reference fields null and numeric fields 0; getCcDownLoadId still returns an empty
     * string in this state.
     */
    public Lesson() {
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

    /**
     * Through the bean constructor this is 2 whenever playType is 3; the other constructors and
     * setState store any int without a range check.
     */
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

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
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

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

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

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getVideo_videoLength() {
        return video_videoLength;
    }

    public void setVideo_videoLength(String video_videoLength) {
        this.video_videoLength = video_videoLength;
    }

    public String getVideo_player_type() {
        return video_player_type;
    }

    public void setVideo_player_type(String video_player_type) {
        this.video_player_type = video_player_type;
    }

    /**
     * The public playType field is read here as well as in the bean constructor's state choice;
     * setting it later does not update state.
     */
    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    /**
     * Separate from down_status; neither constructor sets it, so it stays 0 until setDown_state is
     * called.
     */
    public int getDown_state() {
        return down_state;
    }

    public void setDown_state(int down_state) {
        this.down_state = down_state;
    }

    /**
     * Declared after its accessors; Java field order does not affect them.
     */
    private int down_state;

    /**
     * Never returns null: a missing id, as left by the no-argument or full-argument constructor,
     * comes back as an empty string.
     */
    public String getCcDownLoadId() {
        return ccDownLoadId == null ? "" : ccDownLoadId;
    }

    public void setCcDownLoadId(String ccDownLoadId) {
        this.ccDownLoadId = ccDownLoadId;
    }

    /**
     * Only the bean constructor and setCcDownLoadId assign this; the getter maps null to an empty
     * string.
     */
    private String ccDownLoadId;

}
