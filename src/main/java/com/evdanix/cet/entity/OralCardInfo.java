/*
 * Holds one oral practice card and a few users who joined it. It is Serializable, so the whole
 * card can be written to an object stream, which works because OralCardUserInfo is Serializable
 * too.
 */
package com.evdanix.cet.entity;

import java.util.List;

/**
 * 一张口语练习卡片：名称、封面、参与人数和几位参与同学
 */
public class OralCardInfo implements java.io.Serializable {

    private int id;
    private String name;
    private String logoImg;
    /**
     * Nothing ties joinNum to usersList.size(), so show each from its own field.
     */
    private int joinNum;
    /**
     * Null until set; the getter hands back this same list, so changing it changes the card.
     */
    private List<OralCardUserInfo> usersList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public List<OralCardUserInfo> getUsersList() {
        return usersList;
    }

    public void setUsersList(List<OralCardUserInfo> usersList) {
        this.usersList = usersList;
    }

}
