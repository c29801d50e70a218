/*
 * Checks how NetCacheHelper builds cache keys from a URL and a query string, and that its string
 * cache returns what was stored or an empty string.
 */
package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetCacheHelperTest {
    @Test
    public void cacheKeyIsUrlPlusSortedValidPairsWithDoubledSlashCollapsed() {
        // From b=x=y&a=1&=skip&c=&noeq, the pairs with an empty name, an empty value or no = are
        // dropped, and the rest are sorted to a=1&b=x=y; a value keeps any later =.
        assertEquals("http://h/api?a=1&b=x=y",
                NetCacheHelper.buildCacheKey("http://h/api", "b=x=y&a=1&=skip&c=&noeq"));
        // The doubled slash in h//api collapses to h/api, while the // after the scheme stays.
        assertEquals("https://h/api?a=1&b=2",
                NetCacheHelper.buildCacheKey("https://h//api", "b=2&a=1"));
        // With no valid pair the bare URL is the key, and a null URL gives an empty key.
        assertEquals("https://h/api", NetCacheHelper.buildCacheKey("https://h/api", "novalue"));
        assertEquals("", NetCacheHelper.buildCacheKey(null, "a=1"));
    }

    @Test
    public void putThenGetRoundTripsAndMissIsEmpty() {
        NetCacheHelper.putCache("k1", "{\"v\":1}");
        assertEquals("{\"v\":1}", NetCacheHelper.getCachedString("k1"));
        // A key never stored reads as an empty string, not null.
        assertEquals("", NetCacheHelper.getCachedString("never-put"));
    }
}
