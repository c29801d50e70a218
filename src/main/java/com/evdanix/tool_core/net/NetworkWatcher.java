/*
 * Keeps one process-wide record of the connection type and pushes changes to registered listeners.
 * The constructor reads the type once. The first register call made while a context is available
 * also registers a connectivity broadcast receiver. After that, each broadcast re-reads the type
 * and, only when it differs from netType, stores it and notifies a copy of the observer list.
 * Broadcasts arrive on the main thread, because registerReceiver is called without a handler.
 */
package com.evdanix.tool_core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the device's connection (connectivity broadcasts) and keeps the current type in netType;
 * registered observers are told each time the type changes.
 */
public class NetworkWatcher {

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    public interface NetworkObserver {
        void change(NetType type);
    }

    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly built watcher.
     */
    private static volatile NetworkWatcher instance;

    /** Current connection type. */
    public volatile NetType netType;

    private final List<NetworkObserver> observers = new ArrayList<>();
    private boolean receiverRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetType type = readNetType(context);
            // A broadcast that leaves the type unchanged (for example MOBILE to MOBILE) notifies
            // nobody.
            if (type != netType) {
                netType = type;
                notifyObservers(type);
            }
        }
    };

    private NetworkWatcher() {
        // With no context yet, netType starts as NONE and stays so until a broadcast arrives.
        netType = readNetType(AppContextHolder.getContext());
    }

    public static NetworkWatcher getInstance() {
        if (instance == null) {
            synchronized (NetworkWatcher.class) {
                if (instance == null) {
                    instance = new NetworkWatcher();
                }
            }
        }
        return instance;
    }

    public synchronized void register(NetworkObserver observer) {
        // Null and already-present observers are ignored, so each observer receives a change once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
        // The receiver is registered at most once; if the context was null, a later register call
        // tries again.
        if (!receiverRegistered) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                receiverRegistered = true;
            }
        }
    }

    public synchronized void unregister(NetworkObserver observer) {
        observers.remove(observer);
    }

    private void notifyObservers(NetType type) {
        // Copying under the lock and iterating outside it lets an observer call register or
        // unregister from change() without a ConcurrentModificationException.
        List<NetworkObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (NetworkObserver observer : copy) {
            observer.change(type);
        }
    }

    private static NetType readNetType(Context context) {
        if (context == null) {
            return NetType.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than TYPE_WIFI, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
