package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * One entry to recite: its id, the exam point it belongs to, its text with the answers of its
 * blanks, whether the user collected it (1) or not (0) and whether the user remembers it (1).
 * btnState is the page's own flag: the answers are hidden (true) or shown.
 */
public class ReciteDetailVo implements Serializable {

    private long entryId;
    private long examPointId;
    private int whetherCollect;
    private String entryInfo;
    private java.util.List<String> filInfo = new java.util.ArrayList<>();
    private int whetherRember;
    private transient boolean btnState;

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

    public String getEntryInfo() {
        return entryInfo;
    }

    public void setEntryInfo(String entryInfo) {
        this.entryInfo = entryInfo;
    }

    public java.util.List<String> getFilInfo() {
        return filInfo;
    }

    public void setFilInfo(java.util.List<String> filInfo) {
        this.filInfo = filInfo;
    }

    public int getWhetherRember() {
        return whetherRember;
    }

    public void setWhetherRember(int whetherRember) {
        this.whetherRember = whetherRember;
    }

    public boolean isBtnState() {
        return btnState;
    }

    public void setBtnState(boolean btnState) {
        this.btnState = btnState;
    }
}
