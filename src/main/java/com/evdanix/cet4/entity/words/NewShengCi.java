/*
 * xUtils entity mapped to the NewShengCi table, storing one row per word id with id as its key
 * column.
 */
package com.evdanix.cet4.entity.words;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 新单词表
 */
@Table(name = "NewShengCi")
public class NewShengCi implements Serializable {
    @Id
    private int id;
    @Column(column = "wordsId")
    private int wordsId;

    /**
     * Sets only wordsId; id keeps its default of 0 until setId is called.
     */
    public NewShengCi(int wordsId) {
        this.wordsId = wordsId;
    }
    public NewShengCi() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordsId() {
        return wordsId;
    }

    public void setWordsId(int wordsId) {
        this.wordsId = wordsId;
    }
}
