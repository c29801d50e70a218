package com.evdanix.cet.event;

/**
 * Event-bus message: switch the class tab to the course list of the current exam (CET-4 or CET-6) (ForumListFragement subscribes).
 */
public class KechengSwitchEvent {
}
