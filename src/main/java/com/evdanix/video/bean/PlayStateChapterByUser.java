/*
 * Records, for one user, course and chapter code, whether the chapter has been watched through, as
 * a mutable bean filled either by the no-argument constructor plus setters or by the five-argument
 * constructor.
 */
package com.evdanix.video.bean;

/**
 * A user's play state of a video course chapter.
 * Stored by {@link PlayStateChapterByUserDao}.
 */
public class PlayStateChapterByUser {

    private int dicCodeId;
    private int courseId;
    private int userId;
    /**
     * A long, unlike the int ids beside it; neither constructor generates it, so a bean from the
     * no-argument constructor has id 0 until set.
     */
    private long id;
    /**
     * An int flag rather than a boolean, so any value, not just 0 or 1, is stored as given.
     */
    private int isSeeFinish;

    public PlayStateChapterByUser() {
    }

    /**
     * Copies each argument to its field in parameter order; the first three are all ints, so
     * swapping two of them compiles and is stored silently.
     */
    public PlayStateChapterByUser(int dicCodeId, int courseId, int userId, long id, int isSeeFinish) {
        this.dicCodeId = dicCodeId;
        this.courseId = courseId;
        this.userId = userId;
        this.id = id;
        this.isSeeFinish = isSeeFinish;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsSeeFinish() {
        return isSeeFinish;
    }

    public void setIsSeeFinish(int isSeeFinish) {
        this.isSeeFinish = isSeeFinish;
    }
}
