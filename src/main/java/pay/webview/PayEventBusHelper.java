package pay.webview;

import org.greenrobot.eventbus.EventBus;

public class PayEventBusHelper {


    /**
     * 注册
     * @param subscriber  订阅者
     */
    public static void register(Object subscriber) {
        if (!EventBus.d().l(subscriber)) {
            EventBus.d().s(subscriber);
        }
    }

    /**
     * 注销
     */
    public static void unregister(Object subscriber) {
        EventBus.d().x(subscriber);
    }

    /**
     * 发送事件
     */
    public static void post(Object event) {
        EventBus.d().n(event);
    }

    /**
     * 发送粘性事件
     */
    public static void postSticky(Object event) {
        EventBus.d().q(event);
    }

    /**
     * 取消事件传输
     */
    public static void cancelEventDelivery(Object event) {
        EventBus.d().b(event);
    }

    /**
     * 移除粘性事件
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        Object stickyEvent = EventBus.d().g(eventType);
        if (stickyEvent != null) EventBus.d().v(stickyEvent);
    }

    public static void removeAllStickyEvents() {
        EventBus.d().t();
    }
}
