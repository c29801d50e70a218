/*
 * Checks that an LruCache2 of capacity two evicts the entry touched least recently when a third
 * key arrives, with a get counting as a touch, and that remove drops a key.
 */
package app.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LruCache2Test {
    @Test
    public void evictsTheLeastRecentlyUsedOnceOverCapacity() {
        LruCache2<String, Integer> c = new LruCache2<>(2);
        c.put("a", 1);
        c.put("b", 2);
        assertEquals(Integer.valueOf(1), c.get("a")); // a is now most recent
        // The get of a above left b as the oldest entry, so this third put evicts b rather than a.
        c.put("c", 3);
        assertNull(c.get("b"));
        assertEquals(Integer.valueOf(1), c.get("a"));
        assertEquals(Integer.valueOf(3), c.get("c"));
        c.remove("a");
        assertNull(c.get("a"));
    }
}
