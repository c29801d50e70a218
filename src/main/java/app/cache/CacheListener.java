package app.cache;

/**
 * A listener for getting notified when parts of the cache system are used.
 */
public interface CacheListener {

  /** An enumeration of all possible reasons for evicting cache entry. */
  enum EvictionReason {

    /**
     * None of the callbacks below takes an EvictionReason; onEvict receives only the entry.
     */
    CACHE_FULL,

    CONTENT_STALE,

    USER_FORCED,

    CACHE_MANAGER_TRIMMED,
  }

  /** Notify the creation of a cache entry. */
  void onCreated(CacheEntry entry);

  /** Notify the hit of a cache entry. */
  void onHit(CacheEntry entry);

  /** Notify the miss of a cache entry. */
  void onMiss(CacheEntry entry);

  /** Notify the eviction of a cache entry. */
  void onEvict(CacheEntry entry);

  /** Notify of the update of a cache entry. */
  void onUpdated(CacheEntry entry);

  /** Notifies that a cache entry has expired. */
  void onExpired(CacheEntry entry);

  /** Notifies that the cache has been cleared. */
  void onClearAll();

  /** Notifies that a {@link CacheEntry} was removed from the cache. */
  void onRemoved(CacheEntry entry);
}
