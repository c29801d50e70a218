package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One AI exam point on the recite list: its name, how many entries it has, how many of them the
 * user remembers, and the entries themselves.
 */
public class ReciteEntryListVo implements Serializable {

    private String aiPointName;
    private int chidEntryNum;
    private int chidEntryRemberNum;
    private List<ReciteDetailVo> reciteDetailList = new ArrayList<>();

    public String getAiPointName() {
        return aiPointName;
    }

    public void setAiPointName(String aiPointName) {
        this.aiPointName = aiPointName;
    }

    public int getChidEntryNum() {
        return chidEntryNum;
    }

    public void setChidEntryNum(int chidEntryNum) {
        this.chidEntryNum = chidEntryNum;
    }

    public int getChidEntryRemberNum() {
        return chidEntryRemberNum;
    }

    public void setChidEntryRemberNum(int chidEntryRemberNum) {
        this.chidEntryRemberNum = chidEntryRemberNum;
    }

    public List<ReciteDetailVo> getReciteDetailList() {
        return reciteDetailList;
    }

    public void setReciteDetailList(List<ReciteDetailVo> reciteDetailList) {
        this.reciteDetailList = reciteDetailList;
    }
}
