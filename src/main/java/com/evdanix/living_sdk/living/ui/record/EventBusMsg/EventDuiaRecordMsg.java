package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/** Event of the replay player (1 prepared, 2 progress, 3 buffering, 10, 101 size, 102, 103 ...), with up to two values. */
public class EventDuiaRecordMsg {

    private final int type;
    private final Object value;
    private final Object secondValue;

    public EventDuiaRecordMsg(int type, Object value, Object secondValue) {
        this.type = type;
        this.value = value;
        this.secondValue = secondValue;
    }

    public int getType() { return type; }
    public Object getObj() { return value; }
    public Object getObj1() { return secondValue; }
}
