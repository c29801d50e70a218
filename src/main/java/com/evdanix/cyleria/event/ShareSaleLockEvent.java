package com.evdanix.cyleria.event;

/**
 * EventBus message: the share-to-unlock state of the class changed.
 */
public class ShareSaleLockEvent {
}
