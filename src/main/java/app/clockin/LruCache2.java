/*
 * Bounded map that evicts the entry least recently read or written, built on a LinkedHashMap in
 * access order; get, put, remove and clear are synchronized on the instance.
 */
package app.clockin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple LRU cache (access-order) with synchronized access.
 */
public class LruCache2<K, V> {

    private final int maxSize;
    private LinkedHashMap<K, V> map;

    public LruCache2(int maxSize) {
        this.maxSize = maxSize;

        // The capacity covers maxSize at the 0.75 load factor: 12 gives ceil(16.0) + 1 = 17.
        int hashCap = (int) Math.ceil(maxSize / 0.75f) + 1;

        // accessOrder = true
        map = new LinkedHashMap<K, V>(hashCap, 0.75f, true) {

            @Override
            protected boolean removeEldestEntry(Map.Entry entry) {
                // Checked after each insert; exceeding maxSize removes the eldest entry, which in
                // access order is the least recently used.
                return size() > maxSize;
            }
        };
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized void remove(K key) {
        map.remove(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<K, V> e : map.entrySet()) {
            sb.append(String.format("%s:%s ", e.getKey(), e.getValue()));
        }
        return sb.toString();
    }
}
