package com.evdanix.cet.event;

/**
 * Event-bus message: the customer-service chat has this many unread messages (XiaonengSdkListerner
 * posts it).
 */
public class UnreadMessageEvent {
    private final int number;

    public UnreadMessageEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
