package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;

import java.io.Serializable;

/**
 * The part of a vocabulary row that every word list shows: its row id, the word and its meaning.
 */
public class WordsObject implements Serializable {
    private int id;
    @Column(column = "word")
    protected String word;
    @Column(column = "explain")
    protected String explain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
