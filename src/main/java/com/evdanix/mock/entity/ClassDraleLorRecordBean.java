package com.evdanix.mock.entity;

/**
 * The user's record of one mock exam: the paper, the user's paper, the paper and exam states\n(examState 100 = handed in) and the score.
 */
public class ClassDraleLorRecordBean {

    private String paperId;
    private int userPaperId;
    private int paperState;
    private int examState;
    private String paperType;
    private double score;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(int userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getPaperState() {
        return paperState;
    }

    public void setPaperState(int paperState) {
        this.paperState = paperState;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    // Short names under which some callers read the same fields.
    public String getB() {
        return paperId;
    }

    public int getC() {
        return userPaperId;
    }

    public int getE() {
        return paperState;
    }

    public int getG() {
        return examState;
    }

    public String getH() {
        return paperType;
    }
}
