package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/** How many titles the user answered in a sku and subject, and the share of them answered right (%). */
public class UserSubjectStatistics implements Serializable {
    private int userTotalNum;
    private int userCorrectRate;
    /** the exam day set by the server, the day the user expects, the day the system suggests (ms; 0 none) */
    private long accurateExamDate;
    private long userExamDate;
    private long comExamDate;
    private double targetScore;

    public int getUserTotalNum() {
        return userTotalNum;
    }

    public int getUserCorrectRate() {
        return userCorrectRate;
    }

    public long getAccurateExamDate() {
        return accurateExamDate;
    }

    public long getUserExamDate() {
        return userExamDate;
    }

    public long getComExamDate() {
        return comExamDate;
    }

    public double getTargetScore() {
        return targetScore;
    }
}
