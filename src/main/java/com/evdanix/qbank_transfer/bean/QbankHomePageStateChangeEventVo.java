package com.evdanix.qbank_transfer.bean;

/**
 * Posted when the question bank home changes its state; type 1, 2 or 3 tells which state.
 */
public class QbankHomePageStateChangeEventVo {

    private int type;

    public QbankHomePageStateChangeEventVo() {
    }

    public QbankHomePageStateChangeEventVo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
