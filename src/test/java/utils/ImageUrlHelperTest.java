/*
 * Checks getImageUrl. A trimmed relative path is joined to the host with a single slash, whichever
 * side carries it. An address with a scheme, in any letter case, is kept as it is. A
 * protocol-relative address gets https. Blank or null gives empty text, and an empty host leaves
 * the path alone.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Picture addresses that the servers give as paths, put behind the picture host (avatars, offline covers, shares). */
public class ImageUrlHelperTest {
    private static final String HOST = "http://img.test.example";

    @Test
    public void pathsJoinTheHostWithExactlyOneSlash() {
        assertEquals("http://img.test.example/a/1.png", ImageUrlHelper.getImageUrl("a/1.png", HOST));
        assertEquals("http://img.test.example/a/1.png", ImageUrlHelper.getImageUrl("/a/1.png", HOST));
        assertEquals("http://img.test.example/a/1.png", ImageUrlHelper.getImageUrl("/a/1.png", HOST + "/"));
        // Spaces around the path are trimmed before the join.
        assertEquals("http://img.test.example/a/1.png", ImageUrlHelper.getImageUrl(" a/1.png ", HOST + "/"));
    }

    @Test
    public void absoluteEmptyAndProtocolRelativeAddresses() {
        assertEquals("HTTPS://cdn.example/x.jpg", ImageUrlHelper.getImageUrl("HTTPS://cdn.example/x.jpg", HOST));
        assertEquals("file:///sdcard/x.jpg", ImageUrlHelper.getImageUrl("file:///sdcard/x.jpg", HOST));
        // A leading double slash is read as protocol-relative and gets https, instead of being
        // joined to the host.
        assertEquals("https://cdn.example/x.jpg", ImageUrlHelper.getImageUrl("//cdn.example/x.jpg", HOST));
        assertEquals("", ImageUrlHelper.getImageUrl("  ", HOST));
        assertEquals("", ImageUrlHelper.getImageUrl(null, HOST));
        // With an empty host the path comes back unchanged, with no slash added.
        assertEquals("a/1.png", ImageUrlHelper.getImageUrl("a/1.png", ""));
    }
}
