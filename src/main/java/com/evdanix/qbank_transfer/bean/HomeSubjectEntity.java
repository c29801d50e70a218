package com.evdanix.qbank_transfer.bean;

import java.io.Serializable;

/**
 * The host's copy of com.evdanix.qbank.bean.home.HomeSubjectEntity, filled from it by a JSON round trip.
 * A subject the question bank home can switch to.
 */
public class HomeSubjectEntity implements Serializable {

    private long id;
    private String subName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
