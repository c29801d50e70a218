package com.evdanix.cet.entity;

/**
 * One entry of a question-bank filter popup: its label, the paper type it filters by (-1 = all)
 * and whether it is the chosen one.
 */
public class QbankPopuWindowEntity {
    private String des;
    private int type;
    private boolean isselected;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
