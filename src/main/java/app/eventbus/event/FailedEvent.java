/*
 * Immutable record of a failure: the thrown error, the event being handled and the subscriber
 * involved; the bus argument is dropped.
 */
package app.eventbus.event;

import org.greenrobot.eventbus.EventBus;

public final class FailedEvent {

    public final Throwable throwable;

    public final Object causingEvent;
    public final Object subscriber;

    public FailedEvent(EventBus eventBus, Throwable throwable,
                       Object causingEvent, Object subscriber) {
        this.throwable = throwable;
        this.causingEvent = causingEvent;
        this.subscriber = subscriber;
    }
}
