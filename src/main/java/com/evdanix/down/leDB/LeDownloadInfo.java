/*
 * A plain mutable record of one download entry. Every field has a getter and a setter that store
 * and return the value with no checks, so strings start null and numbers start at zero.
 */
package com.evdanix.down.leDB;

/**
 * One row of the LeTV (lecloud) download table that LeDownloadDao keeps: a lesson downloaded by the
 * app, written so that the LeTV player finds it as its own finished download (uu/vu = the lesson id).
 */
public class LeDownloadInfo {

    private String fileName;
    private String fileSavePath;
    private String uu;
    private String vu;
    private String downloadUrl;
    /**
     * state and downloadState are separate ints with their own setters, and nothing here keeps
     * them in step.
     */
    private int state;
    private int downloadState;
    /**
     * retryCount, autoResume and autoRename are stored as plain ints, and their values are
     * whatever the caller sets.
     */
    private int retryCount;
    private int autoResume;
    private int autoRename;
    private int progress;
    /**
     * A long, so lengths above the int range still fit, unlike the int progress field.
     */
    private long fileLength;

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

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getAutoResume() {
        return autoResume;
    }

    public void setAutoResume(int autoResume) {
        this.autoResume = autoResume;
    }

    public int getAutoRename() {
        return autoRename;
    }

    public void setAutoRename(int autoRename) {
        this.autoRename = autoRename;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
