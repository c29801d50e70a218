package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers that route every call through EventBus.getDefault(). Their names are the
 * module's own: register posts an event, unregister posts it sticky, post unregisters a
 * subscriber (registerIfNeeded registers one).
 */
public class EventBusHelper {
    public static void register(Object obj) {
        EventBus.getDefault().post(obj);
    }

    public static void unregister(Object obj) {
        EventBus.getDefault().postSticky(obj);
    }

    public static void registerIfNeeded(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    public static <T> void removeSticky(Class<T> cls) {
        Object sticky = EventBus.getDefault().getStickyEvent(cls);
        if (sticky != null) {
            EventBus.getDefault().removeStickyEvent(sticky);
        }
    }

    public static void post(Object obj) {
        EventBus.getDefault().unregister(obj);
    }
}
