/*
 * Opens DiskCache instances in fresh temporary folders with a byte limit and a file-count limit,
 * then writes and reads strings through them. The tests cover the optional time header in front of
 * a value and the reuse of one instance per directory. They also check eviction of the oldest file
 * once a limit is passed, and that a read of a missing key does not hold up a later write that
 * must evict.
 */
package app.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void headerDecidesExpiryAndIsStrippedOnRead() throws Exception {
        // 1 << 20 is 1 MiB and the file limit is 100, so neither limit is reached by these few
        // small values.
        DiskCache cache = DiskCache.openWithSize(tmp.newFolder("c1"), 1 << 20, 100);
        long now = System.currentTimeMillis();
        cache.writeString("plain", "no header here");
        // The header is a millisecond timestamp, a dash and a lifetime, then a space; readString
        // returns only what follows the space.
        cache.writeString("fresh", now + "-60 payload body");
        cache.writeString("stale", (now - 120000) + "-60 old body");
        assertEquals("no header here", cache.readString("plain"));
        assertEquals("payload body", cache.readString("fresh"));
        // Written 120 seconds ago with the same lifetime, so it counts as expired and reads null,
        // and a second read stays null.
        assertNull(cache.readString("stale"));
        assertNull(cache.readString("stale"));
        assertNull(cache.readString("missing"));
        cache.remove("plain");
        assertNull(cache.readString("plain"));
    }

    @Test
    public void sameDirGivesSameInstanceAndFileCountLimitEvictsTheOldest() throws Exception {
        File dir = tmp.newFolder("c2");
        DiskCache cache = DiskCache.openWithSize(dir, 1 << 20, 2);
        // Opening the same directory again returns the first instance, and its limits of 1 and 1
        // are not applied, otherwise b would be evicted below.
        assertSame(cache, DiskCache.openWithSize(dir, 1, 1));
        Thread.sleep(50); // let the start-up size count finish on the empty dir
        cache.writeString("a", "1");
        // The gaps give each file a distinct time, so which one is oldest is clear.
        Thread.sleep(20);
        cache.writeString("b", "2");
        Thread.sleep(20);
        cache.writeString("c", "3");
        // The third file passes the limit of two, so a, the oldest, is gone.
        assertNull(cache.readString("a"));
        assertEquals("2", cache.readString("b"));
        assertEquals("3", cache.readString("c"));
    }

    @Test
    public void aMissedReadDoesNotStallTheEvictionOfALaterWrite() throws Exception {
        // With a 10-byte limit, one 8-character value fits, and a second brings the total to 16
        // and forces an eviction.
        DiskCache cache = DiskCache.openWithSize(tmp.newFolder("c3"), 10, 100);
        Thread.sleep(50); // let the start-up size count finish on the empty dir
        assertNull(cache.readString("missing"));
        Thread.sleep(20);
        cache.writeString("a", "12345678");
        Thread.sleep(20);
        // the second value makes room by evicting the oldest entry; the write must return
        Thread write = new Thread(() -> cache.writeString("b", "87654321"));
        write.setDaemon(true);
        write.start();
        // Waits up to 10 seconds; as a daemon, a write still stuck after that does not keep the
        // JVM from exiting.
        write.join(10000);
        assertFalse("the write returns", write.isAlive());
        assertNull(cache.readString("a"));
        assertEquals("87654321", cache.readString("b"));
    }
}
