/*
 * Event carrying a single int refresh type. The no-arg constructor leaves it at 0 until
 * setRefreshType is called.
 */
package com.evdanix.cyleria.event;

public class ClassServiceRefreshEvent {
    int refreshType;

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public ClassServiceRefreshEvent(int refreshType) {
        this.refreshType = refreshType;
    }

    public ClassServiceRefreshEvent() {
    }
}
