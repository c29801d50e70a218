package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/** The exam points that hold entries the user collected (or remembered), one row each. */
public class AiCollectListVo implements Serializable {
    private List<ReciteCollectListItemVo> reciteCollectList;

    public List<ReciteCollectListItemVo> getReciteCollectList() {
        return reciteCollectList;
    }

    public void setReciteCollectList(List<ReciteCollectListItemVo> reciteCollectList) {
        this.reciteCollectList = reciteCollectList;
    }
}
