/*
 * Thin static wrappers over the default EventBus instance. They post plain and sticky events,
 * register and unregister subscribers, and clear a stored sticky event by its class.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Checking isRegistered first lets callers run this more than once, for example on each
     * resume, because EventBus throws when the same subscriber is registered twice.
     */
    public static void registerIfNeeded(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * getStickyEvent gives the latest sticky event stored for exactly this class, or null. Only
     * that stored instance is removed.
     */
    public static <T> void removeSticky(Class<T> cls) {
        Object sticky = EventBus.getDefault().getStickyEvent(cls);
        if (sticky != null) {
            EventBus.getDefault().removeStickyEvent(sticky);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
