package com.evdanix.cyleria.entity;

import java.util.List;

/**
 * A lesson of a class's timetable: when it is (courseDate, start and end time), how it is given
 * (playType, courseStatus 1 not started, 2 live, 3 replay), its video and courseware, the homework and
 * exam-point papers with their states, the user's watch progress and its download state. Kept by
 * {@link com.evdanix.cyleria.dao.CourseBeanDao} as the offline copy of a class's timetable (the
 * courseware list is not stored).
 */
public class CourseBean implements java.io.Serializable {

    private Long id;
    private int courseId;
    private String courseName;
    private String courseUUID;
    private int classId;
    private int classOrder;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private boolean chapterIsBuy;
    private int type;
    private int playType;
    private int playerType;
    private int courseStatus;
    private boolean courseIsBuy;
    private String courseUnlock;
    private String courseDate;
    private String courseStartTime;
    private String courseEndTime;
    private String courseVideoId;
    private int lectureId;
    private String groupId;
    private String videoLength;
    private String extra;
    private int baseClassScheduleCourseId;
    private String testPaperId;
    private int homeworkStatus;
    private long homeworkTime;
    private String doTestPaperId;
    private String doTestPaperStatus;
    private int aiStatus;
    private String accuracy;
    private String examPoints;
    private int examPointsNum;
    private int recite;
    private String watchProgress;
    private String lWatchPercentage;
    private String rWatchPercentage;
    /** Length of the video, ms. */
    private String videoTime;
    /** "1": a record kept before the live/replay split (one bar for both). */
    private String oldDataStatus;
    /** Watched time in ms: in all, of the live (l) and of the replay (r). */
    private String watchTime;
    private String lWatchTime;
    private String rWatchTime;
    private boolean hasPdf;
    private String pdfUrl;
    private Boolean hasBigClassData;
    private int down_state;
    private String filePath;
    /** The downloaded file's name (from the download task; not stored in the table). */
    private String fileName;
    private List<CoursewareDownloadEntity> bigClassDataList;

    public CourseBean() {
    }

    public CourseBean(Long id, int courseId, String courseName, String courseUUID, int classId, int classOrder, int chapterId, String chapterName, int chapterOrder, boolean chapterIsBuy, int type, int playType, int playerType, int courseStatus, boolean courseIsBuy, String courseUnlock, String courseDate, String courseStartTime, String courseEndTime, String courseVideoId, int lectureId, String groupId, String videoLength, String extra, int baseClassScheduleCourseId, String testPaperId, int homeworkStatus, long homeworkTime, String doTestPaperId, String doTestPaperStatus, int aiStatus, String accuracy, String examPoints, int examPointsNum, int recite, String watchProgress, String lWatchPercentage, String rWatchPercentage, boolean hasPdf, String pdfUrl, Boolean hasBigClassData, int down_state, String filePath) {
        this.id = id;
        this.courseId = courseId;
        this.courseName = courseName;
        this.courseUUID = courseUUID;
        this.classId = classId;
        this.classOrder = classOrder;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.chapterIsBuy = chapterIsBuy;
        this.type = type;
        this.playType = playType;
        this.playerType = playerType;
        this.courseStatus = courseStatus;
        this.courseIsBuy = courseIsBuy;
        this.courseUnlock = courseUnlock;
        this.courseDate = courseDate;
        this.courseStartTime = courseStartTime;
        this.courseEndTime = courseEndTime;
        this.courseVideoId = courseVideoId;
        this.lectureId = lectureId;
        this.groupId = groupId;
        this.videoLength = videoLength;
        this.extra = extra;
        this.baseClassScheduleCourseId = baseClassScheduleCourseId;
        this.testPaperId = testPaperId;
        this.homeworkStatus = homeworkStatus;
        this.homeworkTime = homeworkTime;
        this.doTestPaperId = doTestPaperId;
        this.doTestPaperStatus = doTestPaperStatus;
        this.aiStatus = aiStatus;
        this.accuracy = accuracy;
        this.examPoints = examPoints;
        this.examPointsNum = examPointsNum;
        this.recite = recite;
        this.watchProgress = watchProgress;
        this.lWatchPercentage = lWatchPercentage;
        this.rWatchPercentage = rWatchPercentage;
        this.hasPdf = hasPdf;
        this.pdfUrl = pdfUrl;
        this.hasBigClassData = hasBigClassData;
        this.down_state = down_state;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseUUID() {
        return courseUUID;
    }

    public void setCourseUUID(String courseUUID) {
        this.courseUUID = courseUUID;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassOrder() {
        return classOrder;
    }

    public void setClassOrder(int classOrder) {
        this.classOrder = classOrder;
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

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public boolean getChapterIsBuy() {
        return chapterIsBuy;
    }

    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public boolean getCourseIsBuy() {
        return courseIsBuy;
    }

    public void setCourseIsBuy(boolean courseIsBuy) {
        this.courseIsBuy = courseIsBuy;
    }

    public String getCourseUnlock() {
        return courseUnlock;
    }

    public void setCourseUnlock(String courseUnlock) {
        this.courseUnlock = courseUnlock;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public String getCourseVideoId() {
        return courseVideoId;
    }

    public void setCourseVideoId(String courseVideoId) {
        this.courseVideoId = courseVideoId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getBaseClassScheduleCourseId() {
        return baseClassScheduleCourseId;
    }

    public void setBaseClassScheduleCourseId(int baseClassScheduleCourseId) {
        this.baseClassScheduleCourseId = baseClassScheduleCourseId;
    }

    public String getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(String testPaperId) {
        this.testPaperId = testPaperId;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public long getHomeworkTime() {
        return homeworkTime;
    }

    public void setHomeworkTime(long homeworkTime) {
        this.homeworkTime = homeworkTime;
    }

    public String getDoTestPaperId() {
        return doTestPaperId;
    }

    public void setDoTestPaperId(String doTestPaperId) {
        this.doTestPaperId = doTestPaperId;
    }

    public String getDoTestPaperStatus() {
        return doTestPaperStatus;
    }

    public void setDoTestPaperStatus(String doTestPaperStatus) {
        this.doTestPaperStatus = doTestPaperStatus;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getExamPoints() {
        return examPoints;
    }

    public void setExamPoints(String examPoints) {
        this.examPoints = examPoints;
    }

    public int getExamPointsNum() {
        return examPointsNum;
    }

    public void setExamPointsNum(int examPointsNum) {
        this.examPointsNum = examPointsNum;
    }

    public int getRecite() {
        return recite;
    }

    public void setRecite(int recite) {
        this.recite = recite;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(String watchProgress) {
        this.watchProgress = watchProgress;
    }

    public String getlWatchPercentage() {
        return lWatchPercentage;
    }

    public void setlWatchPercentage(String lWatchPercentage) {
        this.lWatchPercentage = lWatchPercentage;
    }

    public String getrWatchPercentage() {
        return rWatchPercentage;
    }

    public void setrWatchPercentage(String rWatchPercentage) {
        this.rWatchPercentage = rWatchPercentage;
    }

    public boolean isHasPdf() {
        return hasPdf;
    }

    public void setHasPdf(boolean hasPdf) {
        this.hasPdf = hasPdf;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public Boolean getHasBigClassData() {
        return hasBigClassData;
    }

    public void setHasBigClassData(Boolean hasBigClassData) {
        this.hasBigClassData = hasBigClassData;
    }

    public int getDown_state() {
        return down_state;
    }

    public void setDown_state(int down_state) {
        this.down_state = down_state;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<CoursewareDownloadEntity> getBigClassDataList() {
        return bigClassDataList;
    }

    public void setBigClassDataList(List<CoursewareDownloadEntity> bigClassDataList) {
        this.bigClassDataList = bigClassDataList;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getOldDataStatus() {
        return oldDataStatus;
    }

    public void setOldDataStatus(String oldDataStatus) {
        this.oldDataStatus = oldDataStatus;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public String getLWatchTime() {
        return lWatchTime;
    }

    public void setLWatchTime(String lWatchTime) {
        this.lWatchTime = lWatchTime;
    }

    public String getRWatchTime() {
        return rWatchTime;
    }

    public void setRWatchTime(String rWatchTime) {
        this.rWatchTime = rWatchTime;
    }
}
