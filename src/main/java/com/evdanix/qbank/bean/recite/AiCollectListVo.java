package com.evdanix.qbank.bean.recite;

import java.io.Serializable;
import java.util.List;

/** The entries a user collected (or has recited) under AI exam points. */
public class AiCollectListVo implements Serializable {
    private List<ReciteDetailVo> reciteCollectList;

    public List<ReciteDetailVo> getReciteCollectList() { return reciteCollectList; }

    public void setReciteCollectList(List<ReciteDetailVo> reciteCollectList) { this.reciteCollectList = reciteCollectList; }
}
