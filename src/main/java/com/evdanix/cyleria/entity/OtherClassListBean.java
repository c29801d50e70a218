package com.evdanix.cyleria.entity;

import java.util.List;

/** The classes a student may sit in on: those running and those ended. */
public class OtherClassListBean {
    private List<OtherClassBean> classIn;
    private List<OtherClassBean> classEnd;

    public List<OtherClassBean> getClassIn() {
        return classIn;
    }

    public void setClassIn(List<OtherClassBean> classIn) {
        this.classIn = classIn;
    }

    public List<OtherClassBean> getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(List<OtherClassBean> classEnd) {
        this.classEnd = classEnd;
    }
}
