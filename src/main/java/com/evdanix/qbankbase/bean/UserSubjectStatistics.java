package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/** How many titles the user answered in a sku and subject, and the share of them answered right (%). */
public class UserSubjectStatistics implements Serializable {
    private int userTotalNum;
    private int userCorrectRate;

    public int getUserTotalNum() {
        return userTotalNum;
    }

    public int getUserCorrectRate() {
        return userCorrectRate;
    }
}
