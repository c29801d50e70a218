/*
 * Persistent record of one recorded-class download, mapped by xUtils annotations onto the
 * DownLivingInfo table. Its columns hold the class and chapter ids, the vod id, the picture and
 * play urls, download state, progress and size, and flags for queued, pending deletion and played.
 * The VodParam and the manager callback carry no @Column annotation and are set by callers at
 * runtime. Otherwise the class is plain getters and setters plus a debug toString.
 */
package com.evdanix.down.down;

import com.evdanix.down.base.BaseEntityAuto;
import com.gensee.entity.VodParam;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "DownLivingInfo")
public class DownLivingInfo extends BaseEntityAuto implements Serializable {

    @Column(column = "classId")
    private int classId;
    @Column(column = "title")
    private String title;
    @Column(column = "vodId")
    private String vodId;
    @Column(column = "pictureUrl")
    private String pictureUrl;
    @Column(column = "chapterId")
    private int chapterId;
    @Column(column = "downState")
    private int downState;
    @Column(column = "progress")
    private int progress;
    @Column(column = "fileSize")
    private int fileSize;
    @Column(column = "tobedown")
    private boolean toBeDown;
    @Column(column = "toBeDelete")
    private boolean toBeDelete;
    @Column(column = "isplayed")
    private boolean isPlayed;
    @Column(column = "playUrl")
    private String playUrl;//播放地址

    /**
     * Download parameters from the gensee SDK used for this item's vod; not column-annotated.
     */
    private VodParam param;
    /**
     * Callback from DownLivingManager attached to this item so the manager can report on it; not
     * column-annotated.
     */
    private DownLivingManager.ManagerCallBack mCallBack;

    /**
     * The value after the "toBedown =" label is the toBeDelete flag, and pairs are joined without
     * separators. For example, false, "p", "v", 1 and 3 give "DowningLivingInfo [toBedown
     * =falsepictureUrl=pvodId = vdownState = 1chapterId=3]".
     */
    @Override
    public String toString() {
        return "DowningLivingInfo [toBedown =" + toBeDelete + "pictureUrl="
                + pictureUrl + "vodId = " + vodId + "downState = " + downState
                + "chapterId=" + chapterId + "]";
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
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

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public VodParam getParam() {
        return param;
    }

    public void setParam(VodParam param) {
        this.param = param;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownLivingManager.ManagerCallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(DownLivingManager.ManagerCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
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
        return isPlayed;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this.
     */
    public void setPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }
}
