package duia.duiaapp.core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Joins a core screen to the event bus for its lifetime (register/unregister) and posts the
 * screen level it entered ("0" = top level), which the screens' String subscribers get.
 */
public final class LifecycleHelper {

    private LifecycleHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void setLevel(String level) {
        EventBus.getDefault().post(level);
    }
}
