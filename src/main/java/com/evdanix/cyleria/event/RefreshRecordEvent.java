package com.evdanix.cyleria.event;

/**
 * EventBus message: the learning records changed; the record lists reload.
 */
public class RefreshRecordEvent {
}
