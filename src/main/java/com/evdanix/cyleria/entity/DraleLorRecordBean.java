package com.evdanix.cyleria.entity;

/**
 * The user's record of a class mock exam: which exam (mockId), the user's paper, the paper and\nwriting states (writeStatus 100 = handed in) and the score.
 */
public class DraleLorRecordBean {

    private int mockId;
    private String userPaperId;
    private int paperStatus;
    private int writeStatus;
    private double score;

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(int paperStatus) {
        this.paperStatus = paperStatus;
    }

    public int getWriteStatus() {
        return writeStatus;
    }

    public void setWriteStatus(int writeStatus) {
        this.writeStatus = writeStatus;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
