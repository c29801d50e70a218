package com.evdanix.cet.event;

/**
 * Event-bus message: switch the class tab to the class (lessons) page, a second sender's event (ForumListFragement subscribes).
 */
public class ShangkeSwitchEvent2 {
}
