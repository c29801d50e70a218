package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/** Event of a replay: type, and for a cast replay (9) the address to play. */
public class EventRecordMsg {

    public int type;
    public String castUrl;

    public EventRecordMsg(int type, String castUrl) {
        this.type = type;
        this.castUrl = castUrl;
    }
}
