package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The recite home of a set of AI exam points: how many entries the user collected and remembered,
 * and one row per exam point with its entries.
 */
public class AiExampointListVo implements Serializable {
    private int reciteCollectNum;
    private int reciteRemberNum;
    private List<ReciteEntryListVo> reciteEntryList = new ArrayList<>();

    public int getReciteCollectNum() {
        return reciteCollectNum;
    }

    public void setReciteCollectNum(int reciteCollectNum) {
        this.reciteCollectNum = reciteCollectNum;
    }

    public int getReciteRemberNum() {
        return reciteRemberNum;
    }

    public void setReciteRemberNum(int reciteRemberNum) {
        this.reciteRemberNum = reciteRemberNum;
    }

    public List<ReciteEntryListVo> getReciteEntryList() {
        return reciteEntryList;
    }

    public void setReciteEntryList(List<ReciteEntryListVo> reciteEntryList) {
        this.reciteEntryList = reciteEntryList;
    }
}
