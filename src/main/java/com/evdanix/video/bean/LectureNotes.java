/*
 * Holds one lecture's notes record: its id, the ids of its course and chapter, the lecture name, a
 * url, two file paths and two flags for cached and saved state. All of these are read and written
 * through plain getters and setters that perform no checks.
 */
package com.evdanix.video.bean;

/**
 * A lecture's notes (handout) of a video course.
 * Stored by {@link LectureNotesDao}.
 */
public class LectureNotes {

    private long id;
    private int courseId;
    private int chapterid;
    private String lectureName;
    private String url;
    private String cachPath;
    private String savePath;
    private boolean isCache;
    private boolean isSave;

    /**
     * Leaves id, courseId and chapterid at 0, the strings null and both flags false, so callers
     * fill the record through the setters.
     */
    public LectureNotes() {
    }

    /**
     * Takes its values in field order. Because the two path Strings and the two booleans sit next
     * to each other, swapping cachPath with savePath, or isCache with isSave, still compiles.
     */
    public LectureNotes(long id, int courseId, int chapterid, String lectureName, String url, String cachPath, String savePath, boolean isCache, boolean isSave) {
        this.id = id;
        this.courseId = courseId;
        this.chapterid = chapterid;
        this.lectureName = lectureName;
        this.url = url;
        this.cachPath = cachPath;
        this.savePath = savePath;
        this.isCache = isCache;
        this.isSave = isSave;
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

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCachPath() {
        return cachPath;
    }

    public void setCachPath(String cachPath) {
        this.cachPath = cachPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * The boolean accessors are named getIsCache and getIsSave rather than isCache and isSave, and
     * the setters follow the same naming.
     */
    public boolean getIsCache() {
        return isCache;
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }
}
