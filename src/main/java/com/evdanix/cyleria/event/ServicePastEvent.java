package com.evdanix.cyleria.event;

/**
 * EventBus message: the class's service period is over; the class pages refresh what they show.
 */
public class ServicePastEvent {
}
