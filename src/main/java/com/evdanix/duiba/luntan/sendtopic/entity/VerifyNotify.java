package com.evdanix.duiba.luntan.sendtopic.entity;

/**
 * Event to the phone verification view: code 1 asks it to focus the code input and open the
 * keyboard.
 */
public class VerifyNotify {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
