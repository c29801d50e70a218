/*
 * Holds the single integer result state of a WeChat payment call.
 */
package com.evdanix.cet.entity;

/**
 * 微信接口参数
 */
public class WxPayResult {
    int resultstate;

    public int getResultstate() {
        return resultstate;
    }

    public void setResultstate(int resultstate) {
        this.resultstate = resultstate;
    }
}
