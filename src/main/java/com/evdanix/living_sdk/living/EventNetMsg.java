package com.evdanix.living_sdk.living;

/** EventBus message of the download service about the network: "234G" (mobile data) or an error text. */
public class EventNetMsg {

    private final String msg;

    public EventNetMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
