/*
 * Holds one paper as received and as changed by the app: ids, name, type, state, timing, title
 * count and its question groups. The type parameter `T` sets what `titleGroups` holds, so the same
 * class serves differing group shapes. Every field has a plain getter and setter.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A paper of the question bank as the server sends it: ids, name, type and state, the time allowed
 * (minutes) and used (seconds), the number of questions and the question groups (T, mostly TitleGroup).
 */
public class Paper<T> implements Serializable {

    private String paperId;
    private String paperName;
    private int paperType;
    private int paperState; // 100 = 已完成
    private String userPaperId;
    private long createPaperTime; // 0 = 未生成
    /**
     * `time` is in minutes but `usedTime` in seconds, so compare `time * 60` with `usedTime`.
     * Example: 90 minutes allowed is 5400 seconds.
     */
    private int time; // 限时 (分钟), 0 = 不限
    private int usedTime; // 已用时 (秒)
    private int titleSum; // 题目总数
    private int pageIndex; // 列表卷子 (收藏/错题) 已取到的页
    /**
     * Starts as an empty list, so the getter returns null only after `setTitleGroups(null)`.
     */
    private List<T> titleGroups = new ArrayList<>();

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPaperState() {
        return paperState;
    }

    public void setPaperState(int paperState) {
        this.paperState = paperState;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getCreatePaperTime() {
        return createPaperTime;
    }

    public void setCreatePaperTime(long createPaperTime) {
        this.createPaperTime = createPaperTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public int getTitleSum() {
        return titleSum;
    }

    public void setTitleSum(int titleSum) {
        this.titleSum = titleSum;
    }

    public List<T> getTitleGroups() {
        return titleGroups;
    }

    public void setTitleGroups(List<T> titleGroups) {
        this.titleGroups = titleGroups;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Set by the list paper as it fetches further pages. Nothing here checks or advances it.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
