/*
 * Maps a row of the NewShengCi table, which records one word id under its own id.
 */
package com.evdanix.cet.entity.words;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "NewShengCi")
public class NewShengCi implements Serializable {
    @Id
    private int id;
    @Column(column = "wordsId")
    private int wordsId;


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

    /**
     * Sets only wordsId; id stays 0 unless setId is called.
     */
    public NewShengCi(int wordsId) {
        this.wordsId = wordsId;
    }

    public NewShengCi() {
    }
}
