/*
 * A generic reply envelope with plain getters and setters, where the type parameter T fixes what
 * data holds, so one class serves replies with different payloads.
 */
package com.evdanix.cet.http.bean;

/**
 * 公众号引导接口的返回结构：状态码、提示和数据（数据在 data 里）
 */
public class BaseModelGuide<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
