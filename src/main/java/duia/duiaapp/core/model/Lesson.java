/*
 * Holds one lesson's details as a plain mutable record: course and chapter names and ordering, a
 * class date with start and end time strings, room, video and slide identifiers, purchase and
 * state codes, and local download information. Nineteen fields are public and also have getters
 * and setters, so reading or writing either way has the same effect. The other five (down_status,
 * fileName, filePath, ccDownLoadId, playPass) are private and reachable only through accessors.
 * Nothing here validates, parses or derives a value; each field holds exactly what was last
 * assigned.
 */
package duia.duiaapp.core.model;

public class Lesson {

    /**
     * Boxed Long so it can be null; the no-arg constructor leaves it null, and unboxing getId()
     * into a long would then throw a NullPointerException.
     */
    public Long id;
    public int classId;
    public int chapterId;
    public String chapterName;
    public String courseName;
    /**
     * Kept as a long while startTime and endTime are separate strings; no code here combines or
     * parses them.
     */
    public long classDate;
    public String startTime;
    public String endTime;
    public String liveRoomId;
    public String videoId;
    public String pptUrl;
    /**
     * state, type, buy and the order fields are int codes stored exactly as given, with no range
     * check.
     */
    public int state;
    public String classroomType;
    public int type;
    public String ccRoomId;
    public int chapterOrder;
    public int buy;
    public int courseOrder;
    public String authorityUserId;
    /**
     * The accessors keep the underscore, getDown_status and setDown_status, so any code that maps
     * properties by name sees that spelling.
     */
    private int down_status;
    private String fileName;
    private String filePath;
    /**
     * Neither constructor sets this field; it stays null until setCcDownLoadId is called, and
     * toString leaves it out.
     */
    private String ccDownLoadId;
    private String playPass;

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    /**
     * Assigns every field except ccDownLoadId. The parameter order does not follow the field
     * order: authorityUserId comes right after classroomType and before type, so positional
     * callers must follow this list, not the declarations. The four ints chapterOrder, buy,
     * courseOrder and down_status sit side by side, so swapping any of them still compiles and
     * silently stores the wrong values.
     */
    public Lesson(Long id, int classId, int chapterId, String chapterName, String courseName, long classDate, String startTime, String endTime, String liveRoomId, String videoId, String pptUrl, int state, String classroomType, String authorityUserId, int type, String ccRoomId, int chapterOrder, int buy, int courseOrder, int down_status, String fileName, String filePath, String playPass) {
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
        this.authorityUserId = authorityUserId;
        this.type = type;
        this.ccRoomId = ccRoomId;
        this.chapterOrder = chapterOrder;
        this.buy = buy;
        this.courseOrder = courseOrder;
        this.down_status = down_status;
        this.fileName = fileName;
        this.filePath = filePath;
        this.playPass = playPass;
    }

    /**
     * Leaves every number at 0 and id and every string at null; fill fields afterwards through
     * setters or direct assignment.
     */
    public Lesson() {
    }

    public String getCcDownLoadId() {
        return ccDownLoadId;
    }

    public void setCcDownLoadId(String ccDownLoadId) {
        this.ccDownLoadId = ccDownLoadId;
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
     * Lists every field except ccDownLoadId and playPass. A null string prints inside the quotes,
     * so a null chapterName appears as chapterName='null'.
     */
    @Override
    public String toString() {
        return "Lesson{" +
                "id=" + id +
                ", classId=" + classId +
                ", chapterId=" + chapterId +
                ", chapterName='" + chapterName + '\'' +
                ", courseName='" + courseName + '\'' +
                ", classDate=" + classDate +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", liveRoomId='" + liveRoomId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", pptUrl='" + pptUrl + '\'' +
                ", state=" + state +
                ", classroomType='" + classroomType + '\'' +
                ", authorityUserId='" + authorityUserId + '\'' +
                ", type=" + type +
                ", ccRoomId='" + ccRoomId + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", buy=" + buy +
                ", courseOrder=" + courseOrder +
                ", down_status=" + down_status +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
