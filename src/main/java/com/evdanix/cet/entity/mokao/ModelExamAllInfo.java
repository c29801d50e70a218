/*
 * Groups one mock-exam topic's id and name with its nested configuration object.
 */
package com.evdanix.cet.entity.mokao;

/**
 * 模考专项：专项 id 和它的各类配置（试卷、直播、商品、视频）
 */
public class ModelExamAllInfo implements java.io.Serializable {

    private int id;
    private String name;
    /**
     * Null until set, so callers that read papers, lives, goods or videos from it must check it
     * first.
     */
    private ModelExamAllListInfo configs;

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

    public ModelExamAllListInfo getConfigs() {
        return configs;
    }

    public void setConfigs(ModelExamAllListInfo configs) {
        this.configs = configs;
    }

}
