package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/** The entries of one exam point that the recite page shows (collected or remembered ones). */
public class ReciteCollectASVo implements Serializable {
    private List<ReciteDetailVo> reciteDetailList;

    public List<ReciteDetailVo> getReciteDetailList() {
        return reciteDetailList;
    }

    public void setReciteDetailList(List<ReciteDetailVo> reciteDetailList) {
        this.reciteDetailList = reciteDetailList;
    }
}
