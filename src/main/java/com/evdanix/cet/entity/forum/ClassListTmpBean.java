/*
 * Wraps the class list so it can be mapped from a response holding one classList field; the list
 * stays null until set.
 */
package com.evdanix.cet.entity.forum;

import java.util.List;

/**
 * 用户的班级列表（接口 resInfo）
 */
public class ClassListTmpBean {

    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

}
