/*
 * Holds one download task as plain state with no logic of its own. Every stored field has a getter
 * and setter, and the all-argument constructor takes the fields in the same order that
 * DownloadInfoBeanDao reads its columns, which is how rows come back as beans. The DAO writes a
 * bean only by calling the getters, so a value persists only through those accessors. The listener
 * sits outside both paths, so a bean built from the database starts with it null.
 */
package com.evdanix.video.bean;

import download.BaseDownloadListener;

/**
 * A video download task: what is downloaded (course, chapter category, video id, url and backup url)
 * to which file, bytes read of the total, its state, whether it is checked in the list, and the CDN
 * line (currentNode) with the switch flag used when a line fails. The listener is not stored.
 * Stored by {@link DownloadInfoBeanDao}.
 */
public class DownloadInfoBean {

    /**
     * Row key. It is primitive, so it is never null and an unset id is 0, which the DAO binds as
     * the key like any other value.
     */
    private long id;
    private String videoId;
    private int videoType;
    private String videoSubject;
    private int courseId;
    private int skuId;
    private int diccodeId;
    private String diccodeName;
    private String picpath;
    private String downloadUrl;
    /**
     * Second URL kept beside downloadUrl; nothing in this class chooses between the two.
     */
    private String bakUrl;
    private String fileName;
    private String fileSavePath;
    /**
     * The lengths are longs, so counts above Integer.MAX_VALUE still fit.
     */
    private long fileLength;
    /**
     * Kept as text beside the numeric lengths; nothing here converts it to or from fileLength or
     * countLength.
     */
    private String videoSize;
    private long countLength;
    private long readLength;
    /**
     * Stored as given and not derived from readLength and countLength here, so it changes only
     * when a caller sets it.
     */
    private int progress;
    /**
     * The stateInte, selected and currentNode int codes get no meaning in this class, and the DAO
     * stores them as they are.
     */
    private int stateInte;
    private int selected;
    private int currentNode;
    /**
     * Reached through three getters (getSwitchNode, isSwitchNode, getIsSwitchNode) and two setters
     * (setSwitchNode, setIsSwitchNode), all sharing this one field.
     */
    private int switchNode;
    /**
     * The DAO stores both flags as 1 or 0 and reads any nonzero value back as true.
     */
    private boolean autoResume;
    private boolean autoRename;
    /**
     * Runtime only, since it has no constructor argument and no column. It lives as long as this
     * instance, and refreshing an existing bean from a row leaves it untouched.
     */
    private BaseDownloadListener listener;

    /**
     * Leaves every field at its Java default (id 0, strings null, flags false) as a blank bean for
     * callers to fill.
     */
    public DownloadInfoBean() {
    }

    /**
     * Argument order is the DAO's column order, from index 0 (id) to 23 (autoRename). Swapping two
     * same-typed arguments here or in readEntity still compiles but stores values in the wrong
     * fields.
     */
    public DownloadInfoBean(long id, String videoId, int videoType, String videoSubject, int courseId, int skuId, int diccodeId, String diccodeName, String picpath, String downloadUrl, String bakUrl, String fileName, String fileSavePath, long fileLength, String videoSize, long countLength, long readLength, int progress, int stateInte, int selected, int currentNode, int switchNode, boolean autoResume, boolean autoRename) {
        this.id = id;
        this.videoId = videoId;
        this.videoType = videoType;
        this.videoSubject = videoSubject;
        this.courseId = courseId;
        this.skuId = skuId;
        this.diccodeId = diccodeId;
        this.diccodeName = diccodeName;
        this.picpath = picpath;
        this.downloadUrl = downloadUrl;
        this.bakUrl = bakUrl;
        this.fileName = fileName;
        this.fileSavePath = fileSavePath;
        this.fileLength = fileLength;
        this.videoSize = videoSize;
        this.countLength = countLength;
        this.readLength = readLength;
        this.progress = progress;
        this.stateInte = stateInte;
        this.selected = selected;
        this.currentNode = currentNode;
        this.switchNode = switchNode;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
    }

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

    public int getSwitchNode() {
        return switchNode;
    }

    /**
     * Same value as getSwitchNode despite the is prefix: it returns the int, not a boolean.
     */
    public int isSwitchNode() {
        return switchNode;
    }

    public void setSwitchNode(int switchNode) {
        this.switchNode = switchNode;
    }

    /**
     * Uses the get prefix, which is the name DownloadInfoBeanDao calls when binding and setting.
     */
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
     * Third reader of switchNode. The matching setIsSwitchNode writes the same field as
     * setSwitchNode, so the last call through either one wins.
     */
    public int getIsSwitchNode() {
        return switchNode;
    }

    public void setIsSwitchNode(int switchNode) {
        this.switchNode = switchNode;
    }
}
