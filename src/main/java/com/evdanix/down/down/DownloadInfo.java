/*
 * Holds one row of the xUtils table DownloadInfo, mapping each persisted field to a named column,
 * with the row id inherited from the base entity. Plain getters and setters expose every field.
 * Two transient fields hold the live transfer handle and its callback for the lifetime of the
 * object. classId is stored in column courseId and state in column downState, so queries must use
 * those column names rather than the field names.
 */
package com.evdanix.down.down;

import com.evdanix.down.base.BaseEntityAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One lesson video of the download list (DownVideoManager): which lesson/chapter/course, where it
 * comes from and goes to, its state (DownVideoManager.DOWN_START/STOP/WAIT/FINISH, column downState),
 * size in MB and progress in percent. The running transfer (handler, callback) is kept only in memory.
 */
@Table(name = "DownloadInfo")
public class DownloadInfo extends BaseEntityAuto {

    /**
     * The lesson this row downloads; together with chapterId and classId it places the video
     * within its course.
     */
    @Column(column = "lectureId")
    private int lectureId;
    @Column(column = "chapterId")
    private int chapterId;
    /** the course the lesson belongs to (set from its chapter's course id) */
    @Column(column = "courseId")
    private int classId;
    @Column(column = "title")
    private String title;
    @Column(column = "pictureUrl")
    private String pictureUrl;
    @Column(column = "downloadUrl")
    private String downloadUrl;
    @Column(column = "fileName")
    private String fileName;
    @Column(column = "fileSavePath")
    private String fileSavePath;
    @Column(column = "playUrl")
    private String playUrl;
    /**
     * The field name and column name differ here, so any selector on this value must say
     * downState.
     */
    @Column(column = "downState")
    private int state;
    @Column(column = "progress")
    private int progress;
    @Column(column = "fileLength")
    private long fileLength;
    @Column(column = "toBeDown")
    private boolean toBeDown;
    @Column(column = "toBeDelete")
    private boolean toBeDelete;
    @Column(column = "played")
    private boolean played;

    /**
     * transient keeps Java serialization from writing the transfer handle, so the handle exists
     * only inside this object.
     */
    private transient HttpHandler<File> handler;
    private transient DownVideoManager.ManagerCallBack callback;

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /** the same id as getClassId: the course of the lesson */
    public int getCourseId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted; nothing here checks it against the DownVideoManager states.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No range check is made, so a value outside 0 to 100 is stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isToBeDown() {
        return toBeDown;
    }

    public void setToBeDown(boolean toBeDown) {
        this.toBeDown = toBeDown;
    }

    public boolean isToBeDelete() {
        return toBeDelete;
    }

    public void setToBeDelete(boolean toBeDelete) {
        this.toBeDelete = toBeDelete;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    /**
     * A fresh object, such as one rebuilt from a stored row, has no handler until one is set here.
     */
    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    public DownVideoManager.ManagerCallBack getCallback() {
        return callback;
    }

    public void setCallback(DownVideoManager.ManagerCallBack callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Lists only the ids, title, state, progress and play URL, leaving out the paths, size and
        // flags.
        return "DownloadInfo{id=" + getId() + ", lectureId=" + lectureId + ", title=" + title + ", state=" + state
                + ", progress=" + progress + ", playUrl=" + playUrl + "}";
    }
}
