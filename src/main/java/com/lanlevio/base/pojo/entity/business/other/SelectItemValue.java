/*
 * Holds a single integer apply value, read and written through a plain getter and setter.
 */
package com.lanlevio.base.pojo.entity.business.other;

public class SelectItemValue {
    private int apply;

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }
}
