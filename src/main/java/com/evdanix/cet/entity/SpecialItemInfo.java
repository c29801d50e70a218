/*
 * Holds one special topic with its id, name and one SpecialItemListInfo of configs, through plain
 * accessors. Writing a whole item to an object stream needs that configs type to be Serializable
 * as well.
 */
package com.evdanix.cet.entity;

/**
 * 一个专项（如口语、单词）和它的配置（视频、题库等）
 */
public class SpecialItemInfo implements java.io.Serializable {

    private int id;
    private String name;
    private SpecialItemListInfo configs;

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

    public SpecialItemListInfo getConfigs() {
        return configs;
    }

    public void setConfigs(SpecialItemListInfo configs) {
        this.configs = configs;
    }

}
