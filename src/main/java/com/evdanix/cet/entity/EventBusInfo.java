package com.evdanix.cet.entity;

/**
 * The practice word whose time is up (its index in the group), posted to the practice cards.
 */
public class EventBusInfo {
    private final int index;

    public EventBusInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
