package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * A chapter of the study-progress (学情) list: its paper id and name, whether it can be done yet,
 * the user's paper state (0 new, 2 going on, 100 done) and user paper, and the right rate (e, %).
 */
public class XqVo implements Serializable {
    private String id;
    private String name;
    private boolean canDo;
    private int state;
    private String paperDoId;
    private int e;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCanDo() {
        return canDo;
    }

    /** the same flag under the name the study-progress screen sets it by */
    public boolean getCanDo() {
        return canDo;
    }

    public void setCanDo(boolean canDo) {
        this.canDo = canDo;
    }

    public int getState() {
        return state;
    }

    public String getPaperDoId() {
        return paperDoId;
    }

    public int getE() {
        return e;
    }
}
