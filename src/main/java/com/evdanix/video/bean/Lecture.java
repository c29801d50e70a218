/*
 * Carries one lecture as plain state with no logic. Fields are public yet each also has a getter
 * and setter, so code may read or write either way and reach the same value. The long constructor
 * sets every field except isLock in declaration order, leaving isLock false until it is set. Many
 * values that look numeric, such as lengths, sizes, counts and dates, are held as Strings and are
 * never parsed here.
 */
package com.evdanix.video.bean;

/**
 * A lecture (lesson video) of a video course: its chapter and order, the video on the various players
 * (cc, ls), handouts and ppt, and the user's progress and position in it. isLock marks a lecture that
 * may not be played yet (not stored). Stored by {@link LectureDao}.
 */
public class Lecture {

    /**
     * Primitive key: never null, and 0 until set.
     */
    public long id;
    public int courseId;
    public int dicCodeId;
    /**
     * Nothing in this class sorts or validates chapterId and lectureOrder; any ordering is left to
     * callers.
     */
    public int chapterId;
    public int lectureOrder;
    public String lectureName;
    public String lectureDesc;
    public int lectureType;
    public int lectureContentType;
    /**
     * type, costType and lectureType are plain int codes that get no meaning in this class.
     */
    public int type;
    public int costType;
    public int userId;
    /**
     * progress is an int and videoPosition a long, each set on its own; neither is computed from
     * the other here.
     */
    public int progress;
    public long videoPosition;
    public int studyState;
    public int studyNum;
    /**
     * Several video ids and URLs sit side by side (videoId, ccVideoId, lsVideoId, lsUuId,
     * videoUrl, videoOtherUrl, lectureVideoUrl). This class does not choose among them, and any of
     * them may be null.
     */
    public String videoId;
    public String ccVideoId;
    public String lsVideoId;
    public String lsUuId;
    public String videoUrl;
    public String videoOtherUrl;
    /**
     * Text, not a number. A caller needing arithmetic on videoLength or videoSize must parse it
     * and handle null or malformed values.
     */
    public String videoLength;
    public String videoSize;
    public String lectureVideoUrl;
    /**
     * pptUrl and lecturePptUrl are separate fields; nothing here copies one into the other.
     */
    public String pptUrl;
    public String lecturePptUrl;
    /**
     * Page count held as text, like quizNum and converFailNum below.
     */
    public String lecturePptPagenum;
    public String lectureHandoutsUrl;
    public String lectureMaterialUrl;
    public String lectureConverswfUrl;
    public String fileTitle;
    public String quizNum;
    public int publishState;
    /**
     * Dates and times are plain Strings, with no format enforced here.
     */
    public String publishDate;
    public String converTime;
    public String converFailNum;
    /**
     * Not a constructor argument, so a Lecture built from stored values always starts with isLock
     * false.
     */
    public boolean isLock;

    /**
     * Every field keeps its Java default: ids and counts 0, strings null, isLock false.
     */
    public Lecture() {
    }

    /**
     * Arguments map one to one, in declaration order, onto every field except isLock. Many
     * adjacent String arguments still compile when swapped, so the order must be kept exactly.
     */
    public Lecture(long id, int courseId, int dicCodeId, int chapterId, int lectureOrder, String lectureName, String lectureDesc, int lectureType, int lectureContentType, int type, int costType, int userId, int progress, long videoPosition, int studyState, int studyNum, String videoId, String ccVideoId, String lsVideoId, String lsUuId, String videoUrl, String videoOtherUrl, String videoLength, String videoSize, String lectureVideoUrl, String pptUrl, String lecturePptUrl, String lecturePptPagenum, String lectureHandoutsUrl, String lectureMaterialUrl, String lectureConverswfUrl, String fileTitle, String quizNum, int publishState, String publishDate, String converTime, String converFailNum) {
        this.id = id;
        this.courseId = courseId;
        this.dicCodeId = dicCodeId;
        this.chapterId = chapterId;
        this.lectureOrder = lectureOrder;
        this.lectureName = lectureName;
        this.lectureDesc = lectureDesc;
        this.lectureType = lectureType;
        this.lectureContentType = lectureContentType;
        this.type = type;
        this.costType = costType;
        this.userId = userId;
        this.progress = progress;
        this.videoPosition = videoPosition;
        this.studyState = studyState;
        this.studyNum = studyNum;
        this.videoId = videoId;
        this.ccVideoId = ccVideoId;
        this.lsVideoId = lsVideoId;
        this.lsUuId = lsUuId;
        this.videoUrl = videoUrl;
        this.videoOtherUrl = videoOtherUrl;
        this.videoLength = videoLength;
        this.videoSize = videoSize;
        this.lectureVideoUrl = lectureVideoUrl;
        this.pptUrl = pptUrl;
        this.lecturePptUrl = lecturePptUrl;
        this.lecturePptPagenum = lecturePptPagenum;
        this.lectureHandoutsUrl = lectureHandoutsUrl;
        this.lectureMaterialUrl = lectureMaterialUrl;
        this.lectureConverswfUrl = lectureConverswfUrl;
        this.fileTitle = fileTitle;
        this.quizNum = quizNum;
        this.publishState = publishState;
        this.publishDate = publishDate;
        this.converTime = converTime;
        this.converFailNum = converFailNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getLectureDesc() {
        return lectureDesc;
    }

    public void setLectureDesc(String lectureDesc) {
        this.lectureDesc = lectureDesc;
    }

    public int getLectureType() {
        return lectureType;
    }

    public void setLectureType(int lectureType) {
        this.lectureType = lectureType;
    }

    public int getLectureContentType() {
        return lectureContentType;
    }

    public void setLectureContentType(int lectureContentType) {
        this.lectureContentType = lectureContentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns the long position as stored, with no unit conversion here.
     */
    public long getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(long videoPosition) {
        this.videoPosition = videoPosition;
    }

    public int getStudyState() {
        return studyState;
    }

    public void setStudyState(int studyState) {
        this.studyState = studyState;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCcVideoId() {
        return ccVideoId;
    }

    public void setCcVideoId(String ccVideoId) {
        this.ccVideoId = ccVideoId;
    }

    public String getLsVideoId() {
        return lsVideoId;
    }

    public void setLsVideoId(String lsVideoId) {
        this.lsVideoId = lsVideoId;
    }

    public String getLsUuId() {
        return lsUuId;
    }

    public void setLsUuId(String lsUuId) {
        this.lsUuId = lsUuId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoOtherUrl() {
        return videoOtherUrl;
    }

    public void setVideoOtherUrl(String videoOtherUrl) {
        this.videoOtherUrl = videoOtherUrl;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getLectureVideoUrl() {
        return lectureVideoUrl;
    }

    public void setLectureVideoUrl(String lectureVideoUrl) {
        this.lectureVideoUrl = lectureVideoUrl;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getLecturePptUrl() {
        return lecturePptUrl;
    }

    public void setLecturePptUrl(String lecturePptUrl) {
        this.lecturePptUrl = lecturePptUrl;
    }

    public String getLecturePptPagenum() {
        return lecturePptPagenum;
    }

    public void setLecturePptPagenum(String lecturePptPagenum) {
        this.lecturePptPagenum = lecturePptPagenum;
    }

    public String getLectureHandoutsUrl() {
        return lectureHandoutsUrl;
    }

    public void setLectureHandoutsUrl(String lectureHandoutsUrl) {
        this.lectureHandoutsUrl = lectureHandoutsUrl;
    }

    public String getLectureMaterialUrl() {
        return lectureMaterialUrl;
    }

    public void setLectureMaterialUrl(String lectureMaterialUrl) {
        this.lectureMaterialUrl = lectureMaterialUrl;
    }

    public String getLectureConverswfUrl() {
        return lectureConverswfUrl;
    }

    public void setLectureConverswfUrl(String lectureConverswfUrl) {
        this.lectureConverswfUrl = lectureConverswfUrl;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getQuizNum() {
        return quizNum;
    }

    public void setQuizNum(String quizNum) {
        this.quizNum = quizNum;
    }

    public int getPublishState() {
        return publishState;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getConverTime() {
        return converTime;
    }

    public void setConverTime(String converTime) {
        this.converTime = converTime;
    }

    public String getConverFailNum() {
        return converFailNum;
    }

    public void setConverFailNum(String converFailNum) {
        this.converFailNum = converFailNum;
    }

    /**
     * Java allows a method to share a field's name. This returns the public isLock field, which
     * callers can also change directly without setIsLock.
     */
    public boolean isLock() {
        return isLock;
    }

    /**
     * Named setIsLock after the field rather than after the isLock getter, so the getter and
     * setter names do not pair.
     */
    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }
}
