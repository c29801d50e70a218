/*
 * Maps a row of the example table through xUtils annotations, with id as the key column plus
 * english, context and interrelate_id columns. It is Serializable and is built either with all
 * four values or empty and then filled by setters.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "example")
public class Example implements Serializable{

    @Id
    @Column(column = "id")
    private int id;
    @Column(column = "english")
    private String english;
    @Column(column = "context")
    private String context;
    @Column(column = "interrelate_id")
    private int interrelate_id;

    public static final String COLUMN_ID = "id";

    public Example(int id, String english, String context, int interrelate_id) {
        this.id = id;
        this.english = english;
        this.context = context;
        this.interrelate_id = interrelate_id;
    }

    public String getContext() {
        return context;
    }

    public String getEnglish() {
        return english;
    }

    public int getId() {
        return id;
    }

    public int getInterrelate_id() {
        return interrelate_id;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterrelate_id(int interrelate_id) {
        this.interrelate_id = interrelate_id;
    }

    @Override
    public String toString() {
        return "Example{" +
                "id=" + id +
                ", english='" + english + '\'' +
                ", context='" + context + '\'' +
                ", interrelate_id=" + interrelate_id +
                '}';
    }

    public Example() {
    }
}
