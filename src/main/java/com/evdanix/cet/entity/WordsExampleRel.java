/*
 * Maps a row of words_example_rel, linking a word id to an example id under its own primary key,
 * and builds on BaseEntityNoAuto.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "words_example_rel")
public class WordsExampleRel extends BaseEntityNoAuto{
    /**
     * Primary key; no constructor here sets it, so callers must use setId, otherwise it stays 0.
     */
    @Id
    @Column(column = "id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Column(column = "wordid")
    private int wordid;
    @Column(column = "exampleid")
    private int exampleid;

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public int getExampleid() {
        return exampleid;
    }

    public void setExampleid(int exampleid) {
        this.exampleid = exampleid;
    }

    /**
     * Prints only wordid and exampleid; id is left out.
     */
    @Override
    public String toString() {
        return "WordsExampleRel{" +
                "wordid=" + wordid +
                ", exampleid=" + exampleid +
                '}';
    }
}
