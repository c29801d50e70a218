/*
 * Maps rows of the xUtils table "bianxi" to objects, one field per column: id, wordid and context.
 * Unlike BianxiDetail, no field here carries an @Id annotation.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "bianxi")
public class Bianxi implements Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "wordid")
    private int wordid;
    @Column(column = "context")
    private String context;

    /**
     * Lets a row be built empty and then filled through the setters.
     */
    public Bianxi() {

    }

    public String getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public int getWordid() {
        return wordid;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    /**
     * The id is left out, so two rows with the same wordid and context print alike.
     */
    @Override
    public String toString() {
        return "Bianxi{" +
                "wordid='" + wordid + '\'' +
                ", context='" + context + '\'' +
                '}';
    }

    public Bianxi(int id, int wordid, String context) {
        this.id = id;
        this.wordid = wordid;
        this.context = context;
    }
}
