package com.evdanix.cet.event;

/**
 * Event-bus message: switch the class tab to the class (lessons) page (ForumListFragement subscribes).
 */
public class ShangkeSwitchEvent {
}
