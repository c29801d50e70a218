/*
 * Thin static wrappers over the default EventBus, so the pay screens share one bus.
 */
package pay.webview;

import org.greenrobot.eventbus.EventBus;

public class PayEventBusHelper {


    /**
     * 注册
     * @param subscriber  订阅者
     */
    public static void register(Object subscriber) {
        // EventBus rejects registering the same subscriber twice, so this check makes repeat calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发送事件
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 取消事件传输
     */
    public static void cancelEventDelivery(Object event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * 移除粘性事件
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        // The current sticky event of that type is looked up first, so nothing is removed when
        // none is held.
        Object stickyEvent = EventBus.getDefault().getStickyEvent(eventType);
        if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(stickyEvent);
    }

    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
