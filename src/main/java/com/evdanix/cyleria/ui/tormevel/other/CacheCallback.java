package com.evdanix.cyleria.ui.tormevel.other;

/**
 * Told when the cache (download) state of a lesson's courseware changed, so that lists can redraw.
 */
public interface CacheCallback {
    void onCacheStateChanged();
}
