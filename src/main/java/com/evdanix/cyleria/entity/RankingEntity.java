package com.evdanix.cyleria.entity;

/**
 * One row of an exam-result ranking list (the page's "list"): place, student and score.
 */
public class RankingEntity {
    private int num;
    private String userName;
    private String score;

    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
}
