package com.evdanix.qbank_transfer.bean;

import java.io.Serializable;

/**
 * An AI recommendation (a knowledge point) that the host shows with the homework report.
 */
public class AiInfoEntity implements Serializable {

    private long id;
    private String pointName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
