// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; a parsed result holding its data.
package com.lecloud.base.net.json;

public class ResultJson<T> {
    private T data;
    private int code;
    private String msg;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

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
}
