package com.evdanix.qbank.bean;

import java.io.Serializable;

/**
 * One entry of the user's answer record: the paper's type and name, when it was done, its state
 * (0 or 2 = 未完成, 100 = 已完成) and, once finished, the question and error counts.
 */
public class QuestionRecordEntity implements Serializable {

    private String paperTypeName;
    private String paperName;
    private String doTime;
    private int doStatus;
    private int totalNums;
    private int errorNums;
    /** the paper, its source (kind of practice) and the user's answer sheet, to reopen it */
    private String paperId;
    private int paperSource;
    private String userPaperId;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getPaperSource() {
        return paperSource;
    }

    public void setPaperSource(int paperSource) {
        this.paperSource = paperSource;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getDoTime() {
        return doTime;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public void setDoStatus(int doStatus) {
        this.doStatus = doStatus;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public int getErrorNums() {
        return errorNums;
    }

    public void setErrorNums(int errorNums) {
        this.errorNums = errorNums;
    }
}
