package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/** State of the replay outline's customer-service entry (0, 1, 2). */
public class EventRecordDGXNMsg {

    private final int type;

    public EventRecordDGXNMsg(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
