/*
 * Holds one courseware download task as a mutable bean: course, chapter and class identifiers and
 * names, the download link and save path, reading position, book metadata, progress counters, a
 * state code, SKU data and a free JSON string. The full constructor fills most values but leaves
 * onCheck and listener at false and null, so callers attach the progress listener and selection
 * flag through their setters afterwards. Getters and setters copy values in and out with no
 * checks, and toString prints every field for logging.
 */
package com.evdanix.textdown.download.courseware;

import com.evdanix.textdown.listener.HttpDownOnNextListener;

public class TextDownTaskInfo {
    /**
     * Boxed, unlike courseId, so it can be null, which is what the no-argument constructor leaves
     * it as; skuId is boxed the same way.
     */
    private Long id;
    private long courseId;
    private int classtype;
    private int classId;
    private String classname;
    private String classImg;
    private String downUrl;//课件下载链接
    private int downType;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    /**
     * Stored as text, unlike the int chapterOrder.
     */
    private String courseOrder;
    private String filepath;//下载保存路径
    private int currentReadPageNum;//当前读页码
    private String title;
    private String chiefEditor;
    private String coverUrl;
    private long countLength;//下载总进度
    /**
     * readLength and countLength are the pair passed, in that order, to
     * HttpDownOnNextListener.updateProgress; a ratio such as 512 of 2048 reads as 25 percent, and
     * any caller dividing must handle a countLength of 0.
     */
    private long readLength;//下载读进度
    /**
     * Not taken by the full constructor; starts false and changes only through setOnCheck.
     */
    private boolean onCheck;
    /**
     * Raw generic type; left null by both constructors until setListener is called.
     */
    private HttpDownOnNextListener listener;//下载进度回调监听
    private int stateInte;
    private Long skuId;
    private String skuName;
    private String customJson;

    /**
     * Argument order must match the parameter list exactly; many neighbours share a type (the
     * Strings, the ints, the two longs countLength and readLength), so a swapped argument still
     * compiles.
     */
    public TextDownTaskInfo(Long id, long courseId, int classtype, int classId,
            String classname, String classImg, String downUrl, int downType,
            String chapterName, int chapterOrder, String courseName,
            String courseOrder, String filepath, int currentReadPageNum,
            String title, String chiefEditor, String coverUrl, long countLength,
            long readLength, int stateInte, Long skuId, String skuName,
            String customJson) {
        this.id = id;
        this.courseId = courseId;
        this.classtype = classtype;
        this.classId = classId;
        this.classname = classname;
        this.classImg = classImg;
        this.downUrl = downUrl;
        this.downType = downType;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.courseName = courseName;
        this.courseOrder = courseOrder;
        this.filepath = filepath;
        this.currentReadPageNum = currentReadPageNum;
        this.title = title;
        this.chiefEditor = chiefEditor;
        this.coverUrl = coverUrl;
        this.countLength = countLength;
        this.readLength = readLength;
        this.stateInte = stateInte;
        this.skuId = skuId;
        this.skuName = skuName;
        this.customJson = customJson;
    }
    /**
     * Leaves every reference field null and every number at zero, so a task built this way has no
     * URL or path until the setters run.
     */
    public TextDownTaskInfo() {
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public String getChiefEditor() {
        return chiefEditor;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassImg() {
        return classImg;
    }

    public String getClassname() {
        return classname;
    }

    public int getClasstype() {
        return classtype;
    }

    public long getCountLength() {
        return countLength;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseOrder() {
        return courseOrder;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCurrentReadPageNum() {
        return currentReadPageNum;
    }

    public String getCustomJson() {
        return customJson;
    }

    public int getDownType() {
        return downType;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getFilepath() {
        return filepath;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns whatever was last set, or null if setListener was never called.
     */
    public HttpDownOnNextListener getListener() {
        return listener;
    }

    public long getReadLength() {
        return readLength;
    }

    public Long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    /**
     * Returns the raw int code as stored; nothing here restricts it to a range.
     */
    public int getStateInte() {
        return stateInte;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOnCheck() {
        return onCheck;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setChiefEditor(String chiefEditor) {
        this.chiefEditor = chiefEditor;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setClasstype(int classtype) {
        this.classtype = classtype;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseOrder(String courseOrder) {
        this.courseOrder = courseOrder;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentReadPageNum(int currentReadPageNum) {
        this.currentReadPageNum = currentReadPageNum;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setListener(HttpDownOnNextListener listener) {
        this.listener = listener;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Concatenates all 25 fields; null references print as the text null, listener prints
        // through its own toString, and skuId and skuName appear in quotes like the String fields.
        return "TextDownTaskInfo{" +
                "id=" + id +
                ", courseId=" + courseId +
                ", classtype=" + classtype +
                ", classId=" + classId +
                ", classname='" + classname + '\'' +
                ", classImg='" + classImg + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", downType=" + downType +
                ", chapterName='" + chapterName + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", courseName='" + courseName + '\'' +
                ", courseOrder='" + courseOrder + '\'' +
                ", filepath='" + filepath + '\'' +
                ", currentReadPageNum=" + currentReadPageNum +
                ", title='" + title + '\'' +
                ", chiefEditor='" + chiefEditor + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", countLength=" + countLength +
                ", readLength=" + readLength +
                ", onCheck=" + onCheck +
                ", listener=" + listener +
                ", stateInte=" + stateInte +
                ", skuId='" + skuId + '\'' +
                ", skuName='" + skuName + '\'' +
                ", customJson='" + customJson + '\'' +
                '}';
    }
}
