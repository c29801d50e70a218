/*
 * Maps rows of the xUtils table "bianxi_detail" to objects holding a word and its context text;
 * the id column is marked as the key with @Id.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "bianxi_detail")
public class BianxiDetail implements Serializable {
    @Column(column = "id")
    @Id
    private int id;
    @Column(column = "word")
    private String word;
    @Column(column = "context")
    private String context;

    public BianxiDetail() {

    }

    public String getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    /**
     * A null word comes back as an empty string, so callers need no null check, but the field
     * itself still holds null.
     */
    public String getWord() {
        return word == null ? "" : word;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Prints the raw field, so a null word shows as "null" here even though getWord returns "".
     */
    @Override
    public String toString() {
        return "BianxiDetail{" +
                "word='" + word + '\'' +
                ", context='" + context + '\'' +
                '}';
    }

    public BianxiDetail(int id, String word, String context) {
        this.id = id;
        this.word = word;
        this.context = context;
    }

}
