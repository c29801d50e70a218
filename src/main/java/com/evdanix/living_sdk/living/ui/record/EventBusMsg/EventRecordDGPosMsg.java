package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/** The user picked a place in the replay's outline: play from there (ms). */
public class EventRecordDGPosMsg {

    private final int cucurrentpos;

    public EventRecordDGPosMsg(int cucurrentpos) {
        this.cucurrentpos = cucurrentpos;
    }

    public int getCucurrentpos() { return cucurrentpos; }
}
