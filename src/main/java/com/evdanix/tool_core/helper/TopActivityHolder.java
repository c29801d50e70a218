package com.evdanix.tool_core.helper;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that holds a FragmentActivity only weakly, so callers such as
 * PermissionRequester can reach it without keeping it alive.
 */
public class TopActivityHolder {

    private static TopActivityHolder instance;
    private WeakReference<FragmentActivity> activityRef;

    private TopActivityHolder() {
    }

    /**
     * Lazy creation with a check repeated inside the class lock, so concurrent first calls build
     * one instance.
     */
    public static TopActivityHolder getInstance() {
        if (instance == null) {
            synchronized (TopActivityHolder.class) {
                if (instance == null) {
                    instance = new TopActivityHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no reference has been set or the activity has been garbage-collected.
     */
    public FragmentActivity getTopActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }
}
