package com.evdanix.qbank.bean.recite;

import com.evdanix.qbankbase.bean.ReciteEntryListVo;

import java.io.Serializable;
import java.util.List;

/** The recite page of AI exam points: how many entries the user collected and remembers, and the exam points. */
public class AiExampointListVo implements Serializable {
    private int reciteCollectNum;
    private int reciteRemberNum;
    private List<ReciteEntryListVo> reciteEntryList;

    public int getReciteCollectNum() { return reciteCollectNum; }

    public void setReciteCollectNum(int reciteCollectNum) { this.reciteCollectNum = reciteCollectNum; }

    public int getReciteRemberNum() { return reciteRemberNum; }

    public void setReciteRemberNum(int reciteRemberNum) { this.reciteRemberNum = reciteRemberNum; }

    public List<ReciteEntryListVo> getReciteEntryList() { return reciteEntryList; }

    public void setReciteEntryList(List<ReciteEntryListVo> reciteEntryList) { this.reciteEntryList = reciteEntryList; }
}
