/*
 * Groups three lists of special-topic items, one per section named in the field comments, each
 * typed to its own item class. The lists stay null until set, and the getters return the stored
 * list itself, so a caller's edits show up here. For Java serialization to succeed, each element
 * type must be serializable too.
 */
package com.evdanix.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialItemListInfo implements Serializable {

    private ArrayList<SpecialDaoxueInfo> dxsp;//导学视频
    private ArrayList<SpecialJiaoXueInfo> jxsp;//教学视频
    private ArrayList<SpecialTiKuInfo> tkzx;//题库资讯

    public ArrayList<SpecialDaoxueInfo> getDxsp() {
        return dxsp;
    }

    public void setDxsp(ArrayList<SpecialDaoxueInfo> dxsp) {
        this.dxsp = dxsp;
    }

    public ArrayList<SpecialJiaoXueInfo> getJxsp() {
        return jxsp;
    }

    public void setJxsp(ArrayList<SpecialJiaoXueInfo> jxsp) {
        this.jxsp = jxsp;
    }

    public ArrayList<SpecialTiKuInfo> getTkzx() {
        return tkzx;
    }

    public void setTkzx(ArrayList<SpecialTiKuInfo> tkzx) {
        this.tkzx = tkzx;
    }

    /**
     * ArrayList.toString prints each element through its own toString, and an unset list prints as
     * null.
     */
    @Override
    public String toString() {
        return "SpecialItemListInfo{" +
                "dxsp=" + dxsp +
                ", jxsp=" + jxsp +
                ", tkzx=" + tkzx +
                '}';
    }
}
