package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers that route every call through EventBus.getDefault().
 */
public class EventBusHelper {
    public static void register(Object obj) {
        EventBus.getDefault().n(obj);
    }

    public static void unregister(Object obj) {
        EventBus.getDefault().q(obj);
    }

    public static void registerIfNeeded(Object obj) {
        if (!EventBus.getDefault().l(obj)) {
            EventBus.getDefault().s(obj);
        }
    }

    public static <T> void removeSticky(Class<T> cls) {
        Object sticky = EventBus.getDefault().g(cls);
        if (sticky != null) {
            EventBus.getDefault().v(sticky);
        }
    }

    public static void post(Object obj) {
        EventBus.getDefault().x(obj);
    }
}
