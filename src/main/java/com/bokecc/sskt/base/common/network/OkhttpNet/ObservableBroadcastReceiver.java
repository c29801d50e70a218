/*
 * Keeps network observers grouped under caller-chosen keys and calls onChanged on each of them
 * when a subclass reports a change.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.BroadcastReceiver;

import netutil.NetworkObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableBroadcastReceiver extends BroadcastReceiver {

    private final Map<Object, CopyOnWriteArrayList<NetworkObserver>> observers =
            new ConcurrentHashMap<Object, CopyOnWriteArrayList<NetworkObserver>>();

    /** Adds an observer under the key; notifyObservers tells the observers of every key. */
    public void register(Object key, NetworkObserver observer) {
        synchronized (this) {
            // putIfAbsent plus addIfAbsent store an observer once per key; the same observer
            // registered under two keys is called twice.
            observers.putIfAbsent(key, new CopyOnWriteArrayList<NetworkObserver>());
            observers.get(key).addIfAbsent(observer);
        }
    }

    public void notifyObservers() {
        // Observers run on the calling thread while this lock is held, so a register call from
        // another thread waits until they all return.
        synchronized (this) {
            for (Map.Entry<Object, CopyOnWriteArrayList<NetworkObserver>> entry : observers.entrySet()) {
                for (NetworkObserver observer : observers.get(entry.getKey())) {
                    observer.onChanged();
                }
            }
        }

    }
}
