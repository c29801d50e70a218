/*
 * Checks that shortenUrl keeps everything up to and including the first slash after the host, and
 * returns the input whole when it has no such slash.
 */
package app.download4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlUtilsTest {
    @Test
    public void keepsProtocolAndHostUpToTheFirstPathSlash() {
        assertEquals("https://cdn.example.com/", UrlUtils.shortenUrl("https://cdn.example.com/a/b/c.mp4?x=1"));
        assertEquals("http://host", UrlUtils.shortenUrl("http://host"));
        assertEquals("host/", UrlUtils.shortenUrl("host/path/file"));
        assertEquals("file", UrlUtils.shortenUrl("file"));
    }
}
