/*
 * Holds one chapter row of the CHAPTERS_LECTURE table; ChaptersLectureDao builds it with the full
 * constructor when reading and through the setters when refreshing. The constructor's argument
 * order is the same as the table's column order. It implements Serializable, so it can be passed
 * whole, for example in an Intent extra.
 */
package com.evdanix.video.bean;

/**
 * A chapter of a video course as the lecture list groups it, with its handout (pptUrl) and whether
 * all of its lectures are downloaded. Stored by {@link ChaptersLectureDao}.
 */
public class ChaptersLecture implements java.io.Serializable {

    /**
     * The primary key. As a primitive long it is never null, and 0 when unset.
     */
    private long id;
    private int courseId;
    private int dicCodeId;
    private int chapterOrder;
    private String chapterName;
    private String chapterDesc;
    /**
     * The chapter's handout address; it may be null, which the dao stores as SQL NULL.
     */
    private String pptUrl;
    /**
     * The dao stores this as INTEGER 1 or 0 and reads any non-zero value back as true.
     */
    private boolean isDownloadFinish;

    public ChaptersLecture() {
    }

    public ChaptersLecture(long id, int courseId, int dicCodeId, int chapterOrder, String chapterName, String chapterDesc, String pptUrl, boolean isDownloadFinish) {
        this.id = id;
        this.courseId = courseId;
        this.dicCodeId = dicCodeId;
        this.chapterOrder = chapterOrder;
        this.chapterName = chapterName;
        this.chapterDesc = chapterDesc;
        this.pptUrl = pptUrl;
        this.isDownloadFinish = isDownloadFinish;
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

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterDesc() {
        return chapterDesc;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    /**
     * Named getIsDownloadFinish rather than isDownloadFinish; the dao calls the accessors by these
     * names.
     */
    public boolean getIsDownloadFinish() {
        return isDownloadFinish;
    }

    public void setIsDownloadFinish(boolean isDownloadFinish) {
        this.isDownloadFinish = isDownloadFinish;
    }
}
