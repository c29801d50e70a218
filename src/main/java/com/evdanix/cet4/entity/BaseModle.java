package com.evdanix.cet4.entity;

/**
 * @类 名 称：BaseModle
 *     @文 件 名：BaseModle.java
 *     @描       述：基类Model，某些http返回BaseModleNoinfo 带info 则建议继承BaseModle
 */
public class BaseModle<T> extends BaseModleNoinfo {
    /**
     * Response payload whose type is fixed by the subclass or caller; null until set.
     */
    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
