package app.subscription;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Keeps one running subscription per key: a new one under the same key disposes the one before.
 */
public class SubscriptionManager {
    private static final SubscriptionManager INSTANCE = new SubscriptionManager();

    private final Map<String, Disposable> subscriptions = new HashMap<>();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSubscription(String key, Disposable disposable) {
        Disposable previous = subscriptions.put(key, disposable);
        if (previous != null && previous != disposable && !previous.isDisposed()) {
            previous.dispose();
        }
    }

    /** disposes the subscription kept under the key (a request given up) */
    public synchronized void cancel(String key) {
        Disposable d = subscriptions.remove(key);
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    /** disposes every subscription kept */
    public synchronized void disposeAll() {
        for (Disposable d : subscriptions.values()) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
        subscriptions.clear();
    }
}
