package com.evdanix.qbank.bean.recite;

import java.io.Serializable;
import java.util.List;

/** A recite list as the server answers it (an exam point's entries, or the user's collected ones). */
public class ReciteCollectASVo implements Serializable {
    private List<ReciteDetailVo> reciteDetailList;

    public List<ReciteDetailVo> getReciteDetailList() { return reciteDetailList; }

    public void setReciteDetailList(List<ReciteDetailVo> reciteDetailList) { this.reciteDetailList = reciteDetailList; }
}
