/*
 * Persistent record mapped through xUtils annotations to the word_mission table, holding a chapter
 * id, mission id, group id, word index, word id and the word text. Each field carries a @Column
 * naming its column, and id is the @Id key. The class is Serializable, so instances can be written
 * with Java serialization.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "word_mission")
public class WordMission implements Serializable {
    @Id
    @Column(column = "id")
    private int id;
    @Column(column = "chapter_id")
    private int chapter_id;
    @Column(column = "mission_id")
    private int mission_id;
    @Column(column = "group_id")
    private int group_id;
    @Column(column = "word_index")
    private int word_index;
    @Column(column = "word_id")
    private int word_id;
    @Column(column = "word")
    private String word;

    /**
     * Leaves out id, so two rows that differ only by key print the same.
     */
    @Override
    public String toString() {
        return "WordMission{" +
                "chapter_id=" + chapter_id +
                ", mission_id=" + mission_id +
                ", group_id=" + group_id +
                ", word_index=" + word_index +
                ", word_id=" + word_id +
                ", word='" + word + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Blank constructor kept alongside the full one, so an instance can be created empty and
     * filled through setters.
     */
    public WordMission() {
    }

    /**
     * Sets every mapped column, including the id key.
     */
    public WordMission(int id, int chapter_id, int mission_id, int group_id, int word_index, int word_id, String word) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.mission_id = mission_id;
        this.group_id = group_id;
        this.word_index = word_index;
        this.word_id = word_id;
        this.word = word;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getWord_index() {
        return word_index;
    }

    public void setWord_index(int word_index) {
        this.word_index = word_index;
    }

    public int getWord_id() {
        return word_id;
    }

    public void setWord_id(int word_id) {
        this.word_id = word_id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
