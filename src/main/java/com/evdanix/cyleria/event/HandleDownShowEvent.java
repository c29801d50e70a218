package com.evdanix.cyleria.event;

/**
 * EventBus message: show or refresh the download entry of the class pages.
 */
public class HandleDownShowEvent {
}
