/*
 * Checks four searches over CharSequences. contains is true when any one character of the search
 * text occurs. containsAnyChar counts a high surrogate only together with its pair. countMatches
 * counts non-overlapping hits. equalsAny compares a value against an array. Empty or null input
 * gives false or zero, except that two nulls in equalsAny count as equal.
 */
package util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringSearchUtilsTest {
    @Test
    public void containsMatchesAnySingleCharAndEmptyOrNullGiveFalse() {
        // Only the c of xyc occurs in abc, and that one character is enough.
        assertTrue(StringSearchUtils.contains("abc", "xyc"));
        assertTrue(StringSearchUtils.contains(new StringBuilder("abc"), new StringBuilder("zb")));
        assertFalse(StringSearchUtils.contains("abc", "xyz"));
        assertFalse(StringSearchUtils.contains("abc", null));
        assertFalse(StringSearchUtils.contains("", "a"));
        assertFalse(StringSearchUtils.contains("abc", ""));
    }

    @Test
    public void highSurrogateCountsOnlyWithItsPairUnlessLastSearchChar() {
        String grin = "\uD83D\uDE00";   // U+1F600
        String wink = "\uD83D\uDE09";   // U+1F609, same high surrogate
        assertTrue(StringSearchUtils.containsAnyChar("a" + grin, grin.toCharArray()));
        // wink shares grin's high surrogate but has a different low half, so the pair does not
        // match, and z is absent.
        assertFalse(StringSearchUtils.containsAnyChar("a" + grin, (wink + "z").toCharArray()));
        // A lone high surrogate that is the last search character matches the high half of the
        // pair by itself.
        assertTrue(StringSearchUtils.containsAnyChar("a" + grin, new char[]{'\uD83D'}));
    }

    @Test
    public void countMatchesIsNonOverlappingAndZeroForEmpty() {
        // After each hit the search resumes past it, so aaaa gives two hits and aaa leaves one a
        // over.
        assertEquals(2, StringSearchUtils.countMatches("aaaa", "aa"));
        assertEquals(1, StringSearchUtils.countMatches("aaa", "aa"));
        assertEquals(3, StringSearchUtils.countMatches("a,b,c,", ","));
        assertEquals(0, StringSearchUtils.countMatches("abc", "d"));
        assertEquals(0, StringSearchUtils.countMatches("", "a"));
        assertEquals(0, StringSearchUtils.countMatches("abc", null));
    }

    @Test
    public void equalsAnyFindsAMatchAndTreatsBothNullAsEqual() {
        assertTrue(StringSearchUtils.equalsAny("b", new CharSequence[]{"a", "b", "c"}));
        assertFalse(StringSearchUtils.equalsAny("d", new CharSequence[]{"a", "b"}));
        assertFalse(StringSearchUtils.equalsAny("a", null));
        assertFalse(StringSearchUtils.equalsAny(null, new CharSequence[]{"a"}));
        assertTrue(StringSearchUtils.equalsAny(null, null));
    }
}
