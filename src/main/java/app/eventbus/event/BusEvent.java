/*
 * Wraps an event object posted on a bus; the bus argument itself is not stored.
 */
package app.eventbus.event;

import org.greenrobot.eventbus.EventBus;

public final class BusEvent {

    public final Object event;

    public BusEvent(EventBus eventBus, Object event) {
        this.event = event;
    }
}
