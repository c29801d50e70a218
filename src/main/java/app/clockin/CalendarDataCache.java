/*
 * Keeps up to twelve BaseModle<ClockInLog> results keyed by string in an access-ordered LruCache2,
 * so reading or writing a key protects it from eviction. Companion.getInstance() reads a Kotlin
 * Lazy in SYNCHRONIZED mode, and its first read runs CalendarDataCacheHolder to build the shared
 * instance. Every read and write goes through the cache's synchronized methods.
 */
package app.clockin;

import com.evdanix.clockin.entity.ClockInLog;
import com.evdanix.duiba.base_core.http.BaseModle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Calendar data cache holding up to 12 entries in LRU order.
 */
public final class CalendarDataCache {

    /**
     * The cache holds 12 keys, so putting a 13th distinct key drops the key least recently read or
     * written.
     */
    private final LruCache2<String, BaseModle<ClockInLog>> cache = new LruCache2<>(12);

    // Lazily created singleton
    private static final Lazy lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CalendarDataCacheHolder.INSTANCE);

    /**
     * Gives access to the shared instance.
     */
    public static final class Companion {

        static final KProperty[] properties = new KProperty[]{
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(Companion.class), "INSTANCE", "getINSTANCE()Lcom/evdanix/clockin/utils/CalendarDataCache;"
                ))
        };

        @NotNull
        public final CalendarDataCache getInstance() {
            return (CalendarDataCache) CalendarDataCache.getLazyInstance().getValue();
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    private CalendarDataCache() {
    }

    public final void clear() {
        cache.clear();
    }

    @Nullable
    public final BaseModle<ClockInLog> getCachedModel(@NotNull String key) {
        // Returns null for an absent or evicted key; a hit marks the entry most recently used.
        return cache.get(key);
    }

    public final void putCachedModel(@NotNull String key, @NotNull BaseModle<ClockInLog> value) {
        // A key already present gets the new value and becomes most recently used.
        cache.put(key, value);
    }

    public final void removeCachedModel(@NotNull String key) {
        cache.remove(key);
    }

    public /* synthetic */ CalendarDataCache(DefaultConstructorMarker marker) {
        this();
    }
}
