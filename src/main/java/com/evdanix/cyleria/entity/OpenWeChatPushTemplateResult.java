/*
 * Holds WeChat's answer to a push as its error code and message.
 */
package com.evdanix.cyleria.entity;

/** Answer of the WeChat subscription-message push. */
public class OpenWeChatPushTemplateResult {
    /**
     * WeChat uses errcode 0 for success, and 0 is also what an unset field reads.
     */
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
