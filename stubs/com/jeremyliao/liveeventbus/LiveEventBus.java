// Working replacement of LiveEventBus (com.jeremyliao.liveeventbus, not served on Maven Central): a
// message bus of named channels; a post reaches the observers of its channel on the main thread.
package com.jeremyliao.liveeventbus;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Channel<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }
}
