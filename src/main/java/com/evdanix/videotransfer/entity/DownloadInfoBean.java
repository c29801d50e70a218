/*
 * Holds the state of one download task as mutable fields behind getters and setters, including a
 * BaseDownloadListener reference. The object therefore carries both data about the file and a hook
 * that download code can call back into. Nothing here computes progress or changes state by
 * itself: countLength, readLength, progress and stateInte move only when a setter is called.
 */
package com.evdanix.videotransfer.entity;

import download.BaseDownloadListener;

/**
 * A video download task as the video module hands it to the app (a copy of com.evdanix.video.bean.DownloadInfoBean without the database part). stateInte: 1 waiting/downloading, 2 paused, 4 failed.
 */
public class DownloadInfoBean {
    private long id;
    private String videoId;
    private int videoType;
    private String videoSubject;
    private int courseId;
    private int skuId;
    private int diccodeId;
    private String diccodeName;
    private String picpath;
    /**
     * Two URLs are kept, downloadUrl and bakUrl; this class does not choose between them, so that
     * choice belongs to whatever reads them.
     */
    private String downloadUrl;
    private String bakUrl;
    private String fileName;
    private String fileSavePath;
    /**
     * fileLength is a long and videoSize is text; neither is derived from the other here, so both
     * must be set.
     */
    private long fileLength;
    private String videoSize;
    /**
     * countLength, readLength and progress are independent fields: setting readLength does not
     * recompute progress, so code tracking a download has to set each one.
     */
    private long countLength;
    private long readLength;
    private int progress;
    /**
     * Reads 0 until set, which matches none of the states listed for this class, so a freshly
     * built task has no state of its own.
     */
    private int stateInte;
    /**
     * selected, currentNode and isSwitchNode are ints defaulting to 0, and no range is enforced on
     * them here.
     */
    private int selected;
    private int currentNode;
    private int isSwitchNode;
    private boolean autoResume;
    private boolean autoRename;
    /**
     * The listener is held by reference, so the task and whoever set it share the same object; it
     * is null until setListener is called.
     */
    private BaseDownloadListener listener;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoSubject() {
        return videoSubject;
    }

    public void setVideoSubject(String videoSubject) {
        this.videoSubject = videoSubject;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getBakUrl() {
        return bakUrl;
    }

    public void setBakUrl(String bakUrl) {
        this.bakUrl = bakUrl;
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

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(int currentNode) {
        this.currentNode = currentNode;
    }

    public int getIsSwitchNode() {
        return isSwitchNode;
    }

    public void setIsSwitchNode(int isSwitchNode) {
        this.isSwitchNode = isSwitchNode;
    }

    public boolean getAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean getAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public BaseDownloadListener getListener() {
        return listener;
    }

    public void setListener(BaseDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * isAutoResume and isAutoRename return the same fields as getAutoResume and getAutoRename, so
     * both naming styles read one value and can never disagree.
     */
    public boolean isAutoResume() {
        return autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }
}
