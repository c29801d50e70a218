/*
 * Maps one scheduled lesson to the Lesson_1 table, combining timing, attendance-related ints,
 * chapter data and several jump addresses for exam, video, live and material pages. Classes refers
 * to one of these through its ontimeCourse field. Most accessors pass values straight through; the
 * video pair is the exception, trimming surrounding whitespace both when the value is set and when
 * it is read, whenever BeanUtils.isNull does not report it as null.
 */
package com.lanlevio.base.pojo.entity.business.classes;

import com.lanlevio.base.pojo.entity.base.BaseEntityAuto;
import com.lanlevio.base.pojo.entity.utils.BeanUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "Lesson_1")
public class Lesson extends BaseEntityAuto implements Serializable {
    /**
     * 正常 1
     * 未上课 2
     * 已补课 3
     * 已请假 4
     * 未确认 5
     */
    @Column(column = "date")
    private String date;
    /**
     * Times, like the date above, are kept as strings exactly as supplied; no parsing or format
     * check happens in this class.
     */
    @Column(column = "startTime")
    private String startTime;
    @Column(column = "endTime")
    private String endTime;
    /**
     * Kept as a plain int code with no range check; setStatus accepts any value.
     */
    @Column(column = "status")
    private int status;//上课状态，决策各种显示表现，无论其他属性值显示均一致
    @Column(column = "courseId")
    private int courseId;
    @Column(column = "paperId")
    private int paperId;
    @Column(column = "userPaperId")
    private int userPaperId;
    @Column(column = "afterDay")
    private int afterDay;
    /**
     * afterDay, afterTime, beforeTime, onTime, vacate and escape are independent ints; any of them
     * left unset reads as 0.
     */
    @Column(column = "afterTime")
    private int afterTime;
    @Column(column = "beforeTime")
    private int beforeTime;
    @Column(column = "onTime")
    private int onTime;
    @Column(column = "vacate")
    private int vacate;
    /**
     * The column is named escpe while the field and its accessors use escape, so raw queries
     * against Lesson_1 must use escpe.
     */
    @Column(column = "escpe")
    private int escape;
    @Column(column = "video")
    private String video;
    /**
     * chapterId, chapterOrder, buy and chapterName mirror the same-named fields of ClassChapter,
     * but nothing in this class copies values between the two.
     */
    @Column(column = "chapterId")//1
    private int chapterId;
    @Column(column = "chapterOrder")//1
    private int chapterOrder;
    @Column(column = "buy")//0
    private int buy;
    @Column(column = "chapterName")//第一单元-听力方法概述及练习
    private String chapterName;
    @Column(column = "courseName")
    private String courseName;
    /**
     * Plain int; unlike ClassChapter and MyClass, setting it does not touch the entity id.
     */
    @Column(column = "classId")
    private int classId;
    @Column(column = "courseOrder")
    private int courseOrder;
    @Column(column = "week")
    private String week;
    @Column(column = "appState")
    private int appState;//应用状态
    @Column(column = "examUrl")
    private String examUrl;//考试跳转地址
    /**
     * vedioUrl is separate from video: getVedioUrl returns the stored value untouched, whereas
     * getVideo trims.
     */
    @Column(column = "vedioUrl")
    private String vedioUrl;//视频跳转地址
    @Column(column = "liveUrl")
    private String liveUrl;//直播跳转地址
    @Column(column = "ppt")
    private String ppt;//ppt
    @Column(column = "room")
    private String room;//相关资料地址
    @Column(column = "teacherImg")//老师图片
    private String teacherImg;
    private boolean isPlayed;


    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(int userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getAfterDay() {
        return afterDay;
    }

    public void setAfterDay(int afterDay) {
        this.afterDay = afterDay;
    }

    public int getAfterTime() {
        return afterTime;
    }

    public void setAfterTime(int afterTime) {
        this.afterTime = afterTime;
    }

    public int getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(int beforeTime) {
        this.beforeTime = beforeTime;
    }

    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getVacate() {
        return vacate;
    }

    public void setVacate(int vacate) {
        this.vacate = vacate;
    }

    public int getEscape() {
        return escape;
    }

    public void setEscape(int escape) {
        this.escape = escape;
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

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getVideo() {
        // Trims in place and writes the result back to the field, so a value that reached the
        // field untrimmed is cleaned on first read; for example "  a.mp4 " becomes "a.mp4" and
        // stays that way.
        if (!BeanUtils.isNull(this.video)) {
            this.video = this.video.trim();
        }
        return this.video;
    }

    public void setVideo(String video) {
        // Trims before storing, so the field normally already holds a trimmed value; a value that
        // BeanUtils.isNull treats as null is stored unchanged.
        if (!BeanUtils.isNull(video)) {
            video = video.trim();
        }
        this.video = video;
    }

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    public String getExamUrl() {
        return examUrl;
    }

    public void setExamUrl(String examUrl) {
        this.examUrl = examUrl;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getPpt() {
        return ppt;
    }

    public void setPpt(String ppt) {
        this.ppt = ppt;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    @Override
    public String toString() {
        // Reads the video field directly rather than through getVideo, so no trimming happens
        // here; with video "a.mp4", chapterId 1 and classId 2 the result is "Lesson
        // [video=a.mp4chapterId =1,classId=2]".
        return "Lesson [video=" + video + "chapterId =" + chapterId + ",classId=" + classId + "]";
    }

}
