package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/**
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
