package com.evdanix.cyleria.entity;

import java.util.List;

/** The homework records of a class: the regular ones and the AI ones. */
public class ClassLearnHWBean {
    private List<ClassLearnHWorkBean> list;
    private List<ClassLearnHWorkBean> ailist;

    public List<ClassLearnHWorkBean> getList() {
        return list;
    }

    public void setList(List<ClassLearnHWorkBean> list) {
        this.list = list;
    }

    public List<ClassLearnHWorkBean> getAilist() {
        return ailist;
    }

    public void setAilist(List<ClassLearnHWorkBean> ailist) {
        this.ailist = ailist;
    }
}
