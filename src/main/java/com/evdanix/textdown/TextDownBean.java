/*
 * Holds one downloadable courseware or textbook record: where it belongs (course, class, chapter),
 * where it is fetched from and stored, how far it has been downloaded and read, and its selection
 * and download state. It is a plain mutable bean with getters and setters and no logic beyond
 * construction and toString. The constructor taking a TextDownTaskInfo copies the task's
 * descriptive and progress fields and sets downState to 1. The 27-argument constructor fills every
 * field except chapterNameSource and chapterId. DaoSession registers a TextDownBeanDao for this
 * class, so instances are persisted through greenDAO.
 */
package com.evdanix.textdown;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

/**
 * 类描述：课件下载实体类
 */
public class TextDownBean {
    /**
     * Two int codes, 0 and 1; the setters and constructors store downType as given and never check
     * it against these values.
     */
    public final static int KEJIAN=0;
    public final static int JIAOCAI=1;
    /**
     * Boxed key that is null on a bean built by the no-arg or the TextDownTaskInfo constructor,
     * until setId or the full constructor supplies one.
     */
    private Long id;
    private long courseId;//课程id
    private int classtype;//所属产品类型
    private int classId;//班级id
    private String classname;//班级名称
    private String classImg;//班级图片
    private String downUrl;//课件下载地址
    private int downType;//课件下载类型  教材 课件等等
    private String chapterName;//章节名称
    /**
     * Neither argument-taking constructor sets this field or chapterId, so both stay null and 0
     * until their setters are called.
     */
    private String chapterNameSource;
    private int chapterId;
    private int chapterOrder;//章节次数
    private String courseName;//本文件所属科目名称，如 初级会计实务
    private String courseOrder;//课节名称
    private String filepath;//文件存储路径
    /**
     * The three page counters default to 0 and only the full constructor or their setters change
     * them; no relation between them is enforced here.
     */
    private int maxReadPageNum;
    private int lastReadPageNum;
    private int totalPageNum;
    private String title;//第一讲：财务管理基础....
    private String chiefEditor;
    private String coverUrl;
    /**
     * Kept as an int rather than a boolean; the TextDownTaskInfo constructor leaves it at 0.
     */
    private int onCheck; //选中状态
    /**
     * Plain int with no range check. The TextDownTaskInfo constructor sets it to 1, the value
     * TextDownConfig names DOWN. Otherwise it defaults to 0, the value TextDownConfig names START.
     */
    private int downState; // 下载状态
    private int packId; //GroupName 的key
    /**
     * countLength and readLength are boxed and stay null when not set. Computing progress, such as
     * readLength 512 over countLength 2048 giving 25%, therefore needs a null check first, because
     * unboxing null throws NullPointerException.
     */
    private Long  countLength;//文件总大小
    private Long readLength;//文件已读取大小
    /**
     * Boxed like the length fields, so it can be null; toString prints it inside quotes even
     * though it is a number, for example skuId='42'.
     */
    private Long skuId;
    //辅导书相关
    private String skuName;
    /**
     * Kept as raw text; this class neither parses nor validates it.
     */
    private String customJson;


    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterNameSource() {
        return chapterNameSource;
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

    public Long getCountLength() {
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

    public String getCustomJson() {
        return customJson;
    }

    public int getDownState() {
        return downState;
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

    public int getLastReadPageNum() {
        return lastReadPageNum;
    }

    public int getMaxReadPageNum() {
        return maxReadPageNum;
    }

    public int getOnCheck() {
        return onCheck;
    }

    public int getPackId() {
        return packId;
    }

    public Long getReadLength() {
        return readLength;
    }

    public Long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterNameSource(String chapterNameSource) {
        this.chapterNameSource = chapterNameSource;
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

    public void setCountLength(Long countLength) {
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

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public void setDownState(int downState) {
        this.downState = downState;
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

    public void setLastReadPageNum(int lastReadPageNum) {
        this.lastReadPageNum = lastReadPageNum;
    }

    public void setMaxReadPageNum(int maxReadPageNum) {
        this.maxReadPageNum = maxReadPageNum;
    }

    public void setOnCheck(int onCheck) {
        this.onCheck = onCheck;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public void setReadLength(Long readLength) {
        this.readLength = readLength;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    @Override
    public String toString() {
        // Lists every field, starting with chapterId and chapterNameSource rather than following
        // declaration order. Null references print as null, and string fields and skuId are
        // wrapped in single quotes.
        return "TextDownBean{" +
                "chapterId=" + chapterId +
                ", chapterNameSource='" + chapterNameSource + '\'' +
                ", id=" + id +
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
                ", maxReadPageNum=" + maxReadPageNum +
                ", lastReadPageNum=" + lastReadPageNum +
                ", totalPageNum=" + totalPageNum +
                ", title='" + title + '\'' +
                ", chiefEditor='" + chiefEditor + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", onCheck=" + onCheck +
                ", downState=" + downState +
                ", packId=" + packId +
                ", countLength=" + countLength +
                ", readLength=" + readLength +
                ", skuId='" + skuId + '\'' +
                ", skuName='" + skuName + '\'' +
                ", customJson='" + customJson + '\'' +
                '}';
    }

    /**
     * Leaves every reference field null and every primitive at 0, including downState.
     */
    public TextDownBean(){

    }
    /**
     * Copies the task's descriptive, location and progress fields. id, chapterNameSource,
     * chapterId, the three page counters, onCheck and packId are not taken from the task and keep
     * their defaults.
     */
    public TextDownBean(TextDownTaskInfo taskInfo) {
        // A null task yields the same all-default bean as the no-arg constructor, so downState
        // stays 0 instead of becoming 1.
        if (taskInfo != null) {
            this.courseId = taskInfo.getCourseId();
            this.classtype = taskInfo.getClasstype();
            this.classId = taskInfo.getClassId();
            this.classname = taskInfo.getClassname();
            this.classImg = taskInfo.getClassImg();
            this.downUrl = taskInfo.getDownUrl();
            this.downType = taskInfo.getDownType();
            this.chapterName = taskInfo.getChapterName();
            this.chapterOrder = taskInfo.getChapterOrder();
            this.courseName = taskInfo.getCourseName();
            this.courseOrder = taskInfo.getCourseOrder();
            this.filepath = taskInfo.getFilepath();
            this.title = taskInfo.getTitle();
            this.chiefEditor = taskInfo.getChiefEditor();
            this.coverUrl = taskInfo.getCoverUrl();
            // Set directly rather than copied, so no download state held by the task is carried
            // over; a bean built from a non-null task starts at 1.
            this.downState = 1;
            this.countLength = taskInfo.getCountLength();
            // Copied as is, so a task that has already transferred part of the file keeps that
            // count, for example 512 of a countLength of 2048.
            this.readLength = taskInfo.getReadLength();
            this.skuId = taskInfo.getSkuId();
            this.skuName = taskInfo.getSkuName();
            this.customJson = taskInfo.getCustomJson();
        }
    }
    /**
     * Parameters follow field declaration order but skip chapterNameSource and chapterId, so a
     * call must pass the 27 values in exactly this sequence. Several neighbouring parameters share
     * a type, such as the three page ints, so swapped arguments still compile.
     */
    public TextDownBean(Long id, long courseId, int classtype, int classId, String classname, String classImg,
            String downUrl, int downType, String chapterName, int chapterOrder, String courseName, String courseOrder,
            String filepath, int maxReadPageNum, int lastReadPageNum, int totalPageNum, String title, String chiefEditor,
            String coverUrl, int onCheck, int downState, int packId, Long countLength, Long readLength, Long skuId,
            String skuName, String customJson) {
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
        this.maxReadPageNum = maxReadPageNum;
        this.lastReadPageNum = lastReadPageNum;
        this.totalPageNum = totalPageNum;
        this.title = title;
        this.chiefEditor = chiefEditor;
        this.coverUrl = coverUrl;
        this.onCheck = onCheck;
        this.downState = downState;
        this.packId = packId;
        this.countLength = countLength;
        this.readLength = readLength;
        this.skuId = skuId;
        this.skuName = skuName;
        this.customJson = customJson;
    }

}
