/*
 * Carries a type code and a list of CC replay chat items; the list's element type is left open as
 * List<?>, so it is not checked here.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import java.util.List;

/** Chat messages of a CC replay. */
public class EventCCRecordChatMsg {

    private final int type;
    private final List<?> list;

    public EventCCRecordChatMsg(int type, List<?> list) {
        this.type = type;
        this.list = list;
    }

    public int getType() { return type; }
    public List<?> getList() { return list; }
}
