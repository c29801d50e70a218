/*
 * Persistent row of the word_prop table, mapped through xUtils annotations. id is the @Id key, and
 * each row holds a word id together with a speech string and a translate string.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "word_prop")
public class WordProp implements Serializable {
    @Id
    @Column(column = "id")
    private int id;
    @Column(column = "wordid")
    private int wordid;
    @Column(column = "speech")
    private String speech;
    @Column(column = "translate")
    private String translate;

    /**
     * Blank constructor, with fields filled afterwards through setters.
     */
    public WordProp() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public String getSpeech() {
        return speech;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }
}
