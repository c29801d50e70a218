/*
 * Holds one row of the learning ranking as plain fields with one-line getters and setters; nothing
 * is computed, and the place in the row is taken as given, not from its position in a list.
 */
package com.evdanix.cyleria.entity;

/**
 * One row of the class learning ranking (the page's Top50Data): place, student, learning hours and
 * praises.
 */
public class LearnRankingBean {
    private int num;
    private String userName;
    private String picUrl;
    private String levelIcon;
    /**
     * Learning time is kept as text, so it is shown as given and cannot be summed or compared
     * without parsing first.
     */
    private String learnTime;
    private int praiseNum;
    /**
     * Kept apart from praiseNum, so marking a praise as given does not change the count held here.
     */
    private int praiseStatus;

    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getLevelIcon() { return levelIcon; }
    public void setLevelIcon(String levelIcon) { this.levelIcon = levelIcon; }
    public String getLearnTime() { return learnTime; }
    public void setLearnTime(String learnTime) { this.learnTime = learnTime; }
    public int getPraiseNum() { return praiseNum; }
    public void setPraiseNum(int praiseNum) { this.praiseNum = praiseNum; }
    public int getPraiseStatus() { return praiseStatus; }
    public void setPraiseStatus(int praiseStatus) { this.praiseStatus = praiseStatus; }
}
