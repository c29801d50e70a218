/*
 * Routes named events to the handlers registered under that name, with each name owning a
 * concurrent queue held in a concurrent map. Emit calls each handler in the queue in subscription
 * order and passes the same params array to all of them. One-shot subscriptions are wrappers that
 * unsubscribe themselves before running. Unsubscribe also matches the wrapped handler, so either
 * form can be removed by passing the original handler.
 */
package app.eventbus;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

public class EventBus {

    public interface Handler2 {
        void call(Object... params);
    }

    private ConcurrentMap<String, ConcurrentLinkedQueue<Handler2>> handlers = new ConcurrentHashMap<>();

    public EventBus subscribe(String event, Handler2 handler) {
        ConcurrentLinkedQueue<Handler2> handlerQueue = handlers.get(event);
        ConcurrentLinkedQueue<Handler2> handlerQueueChecker;
        if (handlerQueue == null) {
            handlerQueue = new ConcurrentLinkedQueue<>();
            // putIfAbsent settles a race between two first subscribers: if another thread stored a
            // queue first, that queue is returned and used, so the handler is not added to a queue
            // the map never holds.
            handlerQueueChecker = handlers.putIfAbsent(event, handlerQueue);
            if (handlerQueueChecker == null) {
                handlerQueueChecker = handlerQueue;
            }
        } else {
            handlerQueueChecker = handlerQueue;
        }
        // Duplicates are not checked, so subscribing the same handler twice makes it run twice per
        // emit.
        handlerQueueChecker.add(handler);
        return this;
    }

    public EventBus subscribeOnce(String event, Handler2 handler) {
        subscribe(event, new OneShotHandler(event, handler));
        return this;
    }

    public EventBus unsubscribe(String event, Handler2 handler) {
        ConcurrentLinkedQueue<Handler2> handlerQueue = handlers.get(event);
        if (handlerQueue != null) {
            for (Iterator<Handler2> iterator = handlerQueue.iterator(); iterator.hasNext(); ) {
                Handler2 elem = iterator.next();
                // Only the first matching entry is removed, so one call undoes one subscription.
                if (isSameHandler(handler, elem)) {
                    iterator.remove();
                    break;
                }
            }
        }
        return this;
    }

    private static boolean isSameHandler(Handler2 handler, Handler2 elem) {
        if (handler.equals(elem)) {
            return true;
        }
        if (elem instanceof OneShotHandler) {
            return handler.equals(((OneShotHandler) elem).handler);
        }
        return false;
    }

    private class OneShotHandler implements Handler2 {

        public final String event;
        public final Handler2 handler;

        public OneShotHandler(String event, Handler2 handler) {
            this.event = event;
            this.handler = handler;
        }

        @Override
        public void call(Object... params) {
            // Removing itself before calling means an emit of the same event from inside the
            // handler does not reach this handler again.
            unsubscribe(event, this);
            handler.call(params);
        }
    }

    public EventBus emit(String event, Object... params) {
        ConcurrentLinkedQueue<Handler2> handlerQueue = handlers.get(event);
        if (handlerQueue != null) {
            // A handler that throws ends the loop, so handlers after it miss this emit.
            for (Handler2 handler : handlerQueue) {
                handler.call(params);
            }
        }
        return this;
    }

    public EventBus removeAll(String event) {
        handlers.remove(event);
        return this;
    }

    public EventBus clear() {
        handlers.clear();
        return this;
    }


}
