/*
 * Holds one entry of the oral question list: id, title, English text, theme image, test count, an
 * int hasLog value and the leading user. It serialises together with its nested
 * OralListFirstoneInfo.
 */
package com.evdanix.cet.entity;

/**
 * 口语列表的一道题：题目、英文原文、主题图、测试人数、是否做过、榜首
 */
public class OralListInfo implements java.io.Serializable {

    /**
     * An int id, as in OralCardInfo, whereas OralDetailInfo.id is a long.
     */
    private int id;
    private String title;
    private String english;
    private String themeImg;
    private int testNum;
    /**
     * An int, not a boolean, so callers compare it to a value themselves.
     */
    private int hasLog;
    /**
     * Null when no leading user was set; check it before reading its name or picture.
     */
    private OralListFirstoneInfo first;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public int getTestNum() {
        return testNum;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public int getHasLog() {
        return hasLog;
    }

    public void setHasLog(int hasLog) {
        this.hasLog = hasLog;
    }

    public OralListFirstoneInfo getFirst() {
        return first;
    }

    public void setFirst(OralListFirstoneInfo first) {
        this.first = first;
    }

}
