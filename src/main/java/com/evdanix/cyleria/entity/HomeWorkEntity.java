package com.evdanix.cyleria.entity;

/**
 * The homework of a lesson: its paper, the user's paper, its state and the accuracy reached.
 */
public class HomeWorkEntity {

    private int paperId;
    private String userPaperId;
    private int status;
    private double accuracy;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }
}
