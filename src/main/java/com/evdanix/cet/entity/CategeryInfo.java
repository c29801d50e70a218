/*
 * A serializable category record that holds its id, its card's id and its name. Its plain getters
 * and setters neither check nor convert values.
 */
package com.evdanix.cet.entity;

/**
 * 口语卡片下的一个分类（id 为 -1 时是“全部”）
 */
public class CategeryInfo implements java.io.Serializable {

    private int id;
    private int cardId;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
