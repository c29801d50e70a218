package duia.duiaapp.core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands an action of a core dialog (e.g. NewsPageAction) to the host, which subscribes to it on
 * the event bus.
 */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    public static void dispatch(Object action) {
        EventBus.getDefault().post(action);
    }
}
