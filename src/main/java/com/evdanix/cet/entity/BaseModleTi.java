/*
 * A generic response holder whose payload type each caller picks through T. All three fields are
 * only stored and returned, and data stays null until it is set.
 */
package com.evdanix.cet.entity;

/**
 * 题库接口的返回结构：状态码、提示和数据（数据在 data 里，不在 resInfo 里）
 */
public class BaseModleTi<T> {

    private int state;
    private String stateInfo;
    private T data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
