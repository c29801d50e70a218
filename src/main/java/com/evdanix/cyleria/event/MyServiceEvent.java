package com.evdanix.cyleria.event;

/**
 * EventBus message of the class service list: action says which service entry was tapped.
 */
public class MyServiceEvent {
    public final int action;

    public MyServiceEvent(int action) {
        this.action = action;
    }
}
