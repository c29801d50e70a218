/*
 * Wraps the user's list of ClassListBean; the getter returns the same list reference it was given,
 * and null before setClassList runs.
 */
package com.evdanix.cyleria.entity;

import com.evdanix.module_frame.cyleria.ClassListBean;
import java.util.List;

/** The user's class list (reply of classes/getClassList). */
public class ClassListTmpBean {
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }
}
