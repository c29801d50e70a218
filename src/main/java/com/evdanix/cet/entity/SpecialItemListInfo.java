/*
 * Groups the three lists of a topic page, guide videos, teaching videos and question-bank news,
 * each as its own typed ArrayList. It is Serializable, so serializing it succeeds only if each
 * element class is Serializable too.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.ArrayList;

//专题列表信息
public class SpecialItemListInfo implements Serializable {
    /**
     * All three lists start null until their setters run, so getters can return null.
     */
    private ArrayList<SpecialDaoxueInfo> dxsp;//导学视频
    private ArrayList<SpecialJiaoXueInfo> jxsp;//教学视频
    private ArrayList<SpecialTiKuInfo> tkzx;//题库资讯

    public ArrayList<SpecialDaoxueInfo> getDxsp() {
        return dxsp;
    }

    public ArrayList<SpecialJiaoXueInfo> getJxsp() {
        return jxsp;
    }

    public ArrayList<SpecialTiKuInfo> getTkzx() {
        return tkzx;
    }

    public void setDxsp(ArrayList<SpecialDaoxueInfo> dxsp) {
        this.dxsp = dxsp;
    }

    public void setJxsp(ArrayList<SpecialJiaoXueInfo> jxsp) {
        this.jxsp = jxsp;
    }

    public void setTkzx(ArrayList<SpecialTiKuInfo> tkzx) {
        this.tkzx = tkzx;
    }

    @Override
    public String toString() {
        return "SpecialItemListInfo{" +
                "dxsp=" + dxsp +
                ", jxsp=" + jxsp +
                ", tkzx=" + tkzx +
                '}';
    }
}
