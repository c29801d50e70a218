package com.evdanix.qbank.bean.report;

/**
 * Which tab the mock ranking page shows (JSON from its onPageChange): type 0 the ranking list,
 * anything else the big-data view.
 */
public class MockChangeTypeVo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
