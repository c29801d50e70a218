package com.evdanix.qbank_transfer.bean;

import java.io.Serializable;

/**
 * The host's copy of com.evdanix.qbank.bean.special.SpecialListEntity, filled from it by a JSON round trip.
 * A topic (special) of the special-practice list: id, name, how hot it is and its share of the exam,
 * the user's accuracy, how many did it, and the state of the user's last try.
 */
public class SpecialListEntity implements Serializable {

    private long id;
    private String name;
    private int hotDegree;
    private double proportion; // 考试占比 (%)
    private double accuracy;
    private int doCount;
    private double lastAccuracy;
    private int lastDoStatus;
    private String lastDoUserPaperId;
    private int doTitleCount; // 已做题数
    private int totalCount; // 题目总数

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHotDegree() {
        return hotDegree;
    }

    public void setHotDegree(int hotDegree) {
        this.hotDegree = hotDegree;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public double getLastAccuracy() {
        return lastAccuracy;
    }

    public void setLastAccuracy(double lastAccuracy) {
        this.lastAccuracy = lastAccuracy;
    }

    public int getLastDoStatus() {
        return lastDoStatus;
    }

    public void setLastDoStatus(int lastDoStatus) {
        this.lastDoStatus = lastDoStatus;
    }

    public String getLastDoUserPaperId() {
        return lastDoUserPaperId;
    }

    public void setLastDoUserPaperId(String lastDoUserPaperId) {
        this.lastDoUserPaperId = lastDoUserPaperId;
    }

    public int getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(int doTitleCount) {
        this.doTitleCount = doTitleCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
