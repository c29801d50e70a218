package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * One entry to recite: its id, the exam point it belongs to, and whether the user collected it
 * (1) or not (0).
 */
public class ReciteDetailVo implements Serializable {

    private long entryId;
    private long examPointId;
    private int whetherCollect;

    public long getEntryId() {
        return entryId;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public long getExamPointId() {
        return examPointId;
    }

    public void setExamPointId(long examPointId) {
        this.examPointId = examPointId;
    }

    public int getWhetherCollect() {
        return whetherCollect;
    }

    public void setWhetherCollect(int whetherCollect) {
        this.whetherCollect = whetherCollect;
    }
}
