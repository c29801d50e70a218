package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/** Event of the Gensee replay site (4 ready, 7 data, 8 video info, 9 error code), with its value. */
public class EventVodSiteMsg {

    private final int type;
    private final Object value;

    public EventVodSiteMsg(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() { return type; }
    public Object getObj() { return value; }
}
