/*
 * Maps a row of words_bianxi_rel, a link table that pairs a bianxiid with a detailid under its own
 * id, for the 记忆辨析 feature.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

//记忆辨析
@Table(name="words_bianxi_rel")
public class WordsBianxiRel implements Serializable{
    /**
     * Primary key; it must come from the three-argument constructor or from setId, since the empty
     * constructor leaves it 0.
     */
    @Id
    @Column(column="id")
    private int id;
    @Column(column="bianxiid")
    private int bianxiid;
    @Column(column = "detailid")
    private int detailid;

    public int getBianxiid() {
        return bianxiid;
    }

    public void setBianxiid(int bianxiid) {
        this.bianxiid = bianxiid;
    }

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Leaves out id, so two rows that link the same pair print identically.
     */
    @Override
    public String toString() {
        return "WordsBianxiRel{" +
                "bianxiid=" + bianxiid +
                ", detailid=" + detailid +
                '}';
    }

    public WordsBianxiRel(int id,int bianxiid, int detailid) {
        this.id = id;
        this.bianxiid = bianxiid;
        this.detailid = detailid;
    }

    public WordsBianxiRel() {
    }
}
