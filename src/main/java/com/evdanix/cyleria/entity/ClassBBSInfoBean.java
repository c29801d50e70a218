package com.evdanix.cyleria.entity;

/** The class forum entry: whether it is shown (1) and when it opens (seconds). */
public class ClassBBSInfoBean {
    private int isShow;
    private long openDate;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }
}
