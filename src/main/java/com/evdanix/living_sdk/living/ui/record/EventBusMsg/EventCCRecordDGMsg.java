package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import java.util.ArrayList;

/** Slide pages of a CC replay (6 online, 7 offline), for its outline. */
public class EventCCRecordDGMsg {

    private final int type;
    private final ArrayList arrayList;

    public EventCCRecordDGMsg(int type, ArrayList arrayList) {
        this.type = type;
        this.arrayList = arrayList;
    }

    public int getType() { return type; }
    public ArrayList getArrayList() { return arrayList; }
}
