package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer statistics of a paper: its groups (T, mostly TitleGroup) with the user's answers, under
 * the server's key "as", and the paper they belong to (paperNumber).
 */
public class TitlesStatistic<T> implements Serializable {

    private List<T> as;
    private String paperNumber;
    private String userPaperNumber;
    private int titleSum;
    private int rightNumber;
    private int wrongNumber;
    private int scoreStatus; // 0 正确率, 1 分数
    private String g; // 得分或正确率, as the server formats it

    public List<T> getAs() {
        return as;
    }

    public void setAs(List<T> as) {
        this.as = as;
    }

    public String getPaperNumber() {
        return paperNumber;
    }

    public void setPaperNumber(String paperNumber) {
        this.paperNumber = paperNumber;
    }

    public String getUserPaperNumber() {
        return userPaperNumber;
    }

    public void setUserPaperNumber(String userPaperNumber) {
        this.userPaperNumber = userPaperNumber;
    }

    public int getTitleSum() {
        return titleSum;
    }

    public void setTitleSum(int titleSum) {
        this.titleSum = titleSum;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public int getWrongNumber() {
        return wrongNumber;
    }

    public void setWrongNumber(int wrongNumber) {
        this.wrongNumber = wrongNumber;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }
}
