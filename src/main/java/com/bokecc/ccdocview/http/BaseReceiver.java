/*
 * Abstract base for Android broadcast receivers that gives each instance its own thread-safe map.
 */
package com.bokecc.ccdocview.http;

import android.content.BroadcastReceiver;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseReceiver extends BroadcastReceiver {
    private ConcurrentHashMap<Object, Object> maps = new ConcurrentHashMap<>();
}
