package com.evdanix.qbank.bean;

/** Sticky event of the answer page: the question (titleId) that a material question's pages should show. */
public class CurrentTitleIdVo {

    private long titleId;

    public CurrentTitleIdVo(long titleId) {
        this.titleId = titleId;
    }

    public long getTitleId() {
        return titleId;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }
}
