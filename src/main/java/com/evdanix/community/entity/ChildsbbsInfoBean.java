package com.evdanix.community.entity;

/**
 * A child forum of a class forum: its id, name and number of questions.
 */
public class ChildsbbsInfoBean {
    private long id;
    private String name;
    private int quesNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuesNum() {
        return quesNum;
    }

    public void setQuesNum(int quesNum) {
        this.quesNum = quesNum;
    }
}
