package com.evdanix.duia_timetable.event;

/**
 * Empty event; its type alone is the message.
 */
public class EventRecordRefreshMsg {
}
