/*
 * Maps a row of the lianxiang table through xUtils annotations: an id key column and two int
 * columns, relid and wordid, in a Serializable class with plain accessors.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "lianxiang")
public class Lianxiang implements Serializable{

    @Id
    @Column(column = "id")
    private int id;
    @Column(column = "relid")
    private int relid;
    @Column(column = "wordid")
    private int wordid;

    public int getId() {
        return id;
    }

    public int getRelid() {
        return relid;
    }

    public int getWordid() {
        return wordid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRelid(int relid) {
        this.relid = relid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    @Override
    public String toString() {
        // Leaves out id: with id 3, relid 5 and wordid 7 this prints Lianxiang{wordid=7, relid=5},
        // so two rows with different ids can print alike.
        return "Lianxiang{" +
                "wordid=" + wordid +
                ", relid=" + relid +
                '}';
    }
    public Lianxiang() {
        super();
    }
}
