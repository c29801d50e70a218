package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/** One exam point (third level) of the collected / remembered list: its id, name and entry count. */
public class ReciteCollectListItemVo implements Serializable {
    private int threePointId;
    private String threePointName;
    private int entryNum;

    public int getThreePointId() {
        return threePointId;
    }

    public void setThreePointId(int threePointId) {
        this.threePointId = threePointId;
    }

    public String getThreePointName() {
        return threePointName;
    }

    public void setThreePointName(String threePointName) {
        this.threePointName = threePointName;
    }

    public int getEntryNum() {
        return entryNum;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
    }
}
