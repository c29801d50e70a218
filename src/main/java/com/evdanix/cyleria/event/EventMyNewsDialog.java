package com.evdanix.cyleria.event;

/**
 * EventBus message: show the class news dialog.
 */
public class EventMyNewsDialog {
}
