package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/** Event of the replay player (1 prepared, 2 progress, 3 buffering, 10, 101 size, 102, 103 ...), with up to two values. */
public class EventDuiaRecordMsg {

    private final int type;
    private final Object obj;
    private final Object obj1;

    public EventDuiaRecordMsg(int type, Object obj, Object obj1) {
        this.type = type;
        this.obj = obj;
        this.obj1 = obj1;
    }

    public int getType() { return type; }
    public Object getObj() { return obj; }
    public Object getObj1() { return obj1; }
}
