package app.cache;

/**
 * An entry of the cache system, as handed to a {@link CacheListener}.
 */
public interface CacheEntry {
}
