package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers that route every call through EventBus.getDefault(). Their names are the
 * module's own: register posts an event, unregister posts it sticky, post unregisters a
 * subscriber (registerIfNeeded registers one).
 */
public class EventBusHelper {
    public static void register(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void unregister(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void registerIfNeeded(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static <T> void removeSticky(Class<T> cls) {
        Object sticky = EventBus.getDefault().getStickyEvent(cls);
        if (sticky != null) {
            EventBus.getDefault().removeStickyEvent(sticky);
        }
    }

    public static void post(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
