package com.evdanix.onlineconfig.bean;

/**
 * Posted when the internal-build screen closes; isInternal tells the update agent it came from
 * the internal-build offer.
 */
public class OnlineEvent {

    public boolean isInternal;

    public OnlineEvent(boolean isInternal) {
        this.isInternal = isInternal;
    }
}
