/*
 * Maps a VIP flag for a class to the MentClassVip table, holding vip and classId as ints and skuId
 * as a String; each accessor reads or writes a single field with no checks.
 */
package com.lanlevio.base.pojo.entity.business.classes;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "MentClassVip")
public class MentClassVip extends BaseEntityNoAuto implements Serializable {
    @Column(column = "_id")
    private int _id;
    @Column(column = "vip")
    private int vip;
    @Column(column = "classId")
    private int classId;
    /**
     * Because skuId is a String here, a missing value is null rather than the 0 an unset int field
     * would give.
     */
    @Column(column = "skuId")
    private String skuId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
