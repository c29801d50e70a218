/*
 * Holds the columns of one download task as plain fields. The no-argument constructor leaves every
 * field at its Java default, and the full constructor sets all twenty-seven in declaration order.
 * Each getter and setter reads or writes one field with no checks and no derived values, and
 * toString prints every field in that same order.
 */
package com.evdanix.textdown;

/**
 * One download task of the class module's download manager (videos, recorded lessons, courseware),
 * kept in the DOWN_TASK_ENTITY table. status is 100 when a task is added and 400 when it is done (12 for
 * type 20 tasks); start/end are the bytes loaded and the total; fileName is the task's key in DuiaDownData.
 */
public class DownTaskEntity {

    /**
     * The only numeric field that is boxed, so it can hold null, as it does after the no-argument
     * constructor; the other numbers start at 0.
     */
    private Long id;
    private int downType;
    private String downUrl;
    private String fileName;
    private String filePath;
    /**
     * Starts at 0 with the no-argument constructor, a value the class comment does not list, so a
     * task built that way has no listed status until one is set.
     */
    private int status;
    /**
     * Byte counts are longs, so sizes past the int limit of 2,147,483,647 bytes (about 2 GB) still
     * fit.
     */
    private long start;
    /**
     * With start as the loaded bytes, start / end gives the share done, e.g. 512 / 2048 = 25%; at
     * the default of 0 no share can be taken.
     */
    private long end;
    private String skuId;
    private String skuName;
    /**
     * Kept as a String, unlike courseId and chapterId, so it is stored exactly as given, with no
     * numeric parsing or range.
     */
    private String classID;
    private String className;
    private String classImg;
    private int classArg1;
    /**
     * A primitive long, so it defaults to 0 rather than null, and 0 can't be told apart from an id
     * that was never set.
     */
    private long courseId;
    private long chapterId;
    private String videoId;
    private String roomId;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    private int courseOrder;
    /**
     * The length is kept as text, not a number, so whatever format it arrives in is stored
     * unchanged.
     */
    private String video_videoLength;
    private String video_player_type;
    private String column1;
    private String column2;
    /**
     * A JSON string kept verbatim: nothing here parses or checks it, and toString prints it in
     * full.
     */
    private String customJson;

    /**
     * Leaves id and every String null and every int and long at 0; the setters can then fill the
     * fields in any order.
     */
    public DownTaskEntity() {
    }

    /**
     * Takes its arguments by position: seventeen of them are Strings and several are ints or
     * longs, so swapping two of the same type still compiles. The order matches the field
     * declarations and toString.
     */
    public DownTaskEntity(Long id, int downType, String downUrl, String fileName, String filePath, int status, long start, long end, String skuId, String skuName, String classID, String className, String classImg, int classArg1, long courseId, long chapterId, String videoId, String roomId, String chapterName, int chapterOrder, String courseName, int courseOrder, String video_videoLength, String video_player_type, String column1, String column2, String customJson) {
        this.id = id;
        this.downType = downType;
        this.downUrl = downUrl;
        this.fileName = fileName;
        this.filePath = filePath;
        this.status = status;
        this.start = start;
        this.end = end;
        this.skuId = skuId;
        this.skuName = skuName;
        this.classID = classID;
        this.className = className;
        this.classImg = classImg;
        this.classArg1 = classArg1;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.videoId = videoId;
        this.roomId = roomId;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.courseName = courseName;
        this.courseOrder = courseOrder;
        this.video_videoLength = video_videoLength;
        this.video_player_type = video_player_type;
        this.column1 = column1;
        this.column2 = column2;
        this.customJson = customJson;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which leaves the entity with no id again.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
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

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int; no move between the status values in the class comment is checked.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    /**
     * Not compared with end, so start can be larger than end, or negative, if it is set that way.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public int getClassArg1() {
        return classArg1;
    }

    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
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

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    @Override
    public String toString() {
        // Strings are joined without quotes, so a null shows as fileName=null, while an empty
        // string leaves nothing after the equals sign.
        return "DownTaskEntity{" +
                "id=" + id +
                ", downType=" + downType +
                ", downUrl=" + downUrl +
                ", fileName=" + fileName +
                ", filePath=" + filePath +
                ", status=" + status +
                ", start=" + start +
                ", end=" + end +
                ", skuId=" + skuId +
                ", skuName=" + skuName +
                ", classID=" + classID +
                ", className=" + className +
                ", classImg=" + classImg +
                ", classArg1=" + classArg1 +
                ", courseId=" + courseId +
                ", chapterId=" + chapterId +
                ", videoId=" + videoId +
                ", roomId=" + roomId +
                ", chapterName=" + chapterName +
                ", chapterOrder=" + chapterOrder +
                ", courseName=" + courseName +
                ", courseOrder=" + courseOrder +
                ", video_videoLength=" + video_videoLength +
                ", video_player_type=" + video_player_type +
                ", column1=" + column1 +
                ", column2=" + column2 +
                ", customJson=" + customJson +
                '}';
    }
}
