/*
 * Checks that isNewerVersion compares dotted versions segment by segment as numbers and lets a
 * longer version beat its own prefix. Revision suffixes are also compared, and null or empty input
 * gives false.
 */
package app.util.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {
    @Test
    public void comparesNumericSegmentsThenLengthThenRevision() {
        // 10 beats 9 as numbers, though "1.10" would sort before "1.9" as text.
        assertTrue(VersionUtils.isNewerVersion("1.10.0", "1.9.9"));
        assertFalse(VersionUtils.isNewerVersion("1.9.9", "1.10.0"));
        assertFalse(VersionUtils.isNewerVersion("1.2.3", "1.2.3"));
        assertTrue(VersionUtils.isNewerVersion("1.2.1", "1.2"));
        assertFalse(VersionUtils.isNewerVersion("1.2", "1.2.1"));
        assertTrue(VersionUtils.isNewerVersion("0.1.0-rev529", "0.1.0-rev528"));
        assertFalse(VersionUtils.isNewerVersion("0.1.0-rev528", "0.1.0-rev529"));
        assertTrue(VersionUtils.isNewerVersion("0.1.0-rev600", "0.1.0-rev599"));
        assertFalse(VersionUtils.isNewerVersion(null, "1.0"));
        assertFalse(VersionUtils.isNewerVersion("1.0", ""));
    }
}
