package helper;

import android.util.LruCache;

/**
 * A small in-memory cache that keeps the most recently used entries (at most maxSize).
 */
public class MemoryCache<K, V> {
    private final LruCache<K, V> cache;

    public MemoryCache(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public V get(K key) {
        return cache.get(key);
    }

    public void put(K key, V value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }
}
