/*
 * Checks that normalizePunctuation swaps each full-width mark, corner bracket and curly quote for
 * one ASCII character, so the length stays the same. Text that is already ASCII comes back as it
 * was, and null throws.
 */
package text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PunctuationHelperTest {
    @Test
    public void fullWidthMarksBecomeAsciiOneForOneAndOthersStay() {
        String stem = "你好，世界。【注】对吗？是！（甲）“乙”";
        String out = PunctuationHelper.normalizePunctuation(stem);
        assertEquals("你好,世界.[注]对吗?是!(甲)\"乙\"", out);
        assertEquals(stem.length(), out.length());
        assertEquals("plain, text.", PunctuationHelper.normalizePunctuation("plain, text."));
    }

    @Test(expected = NullPointerException.class)
    public void nullStemThrows() {
        PunctuationHelper.normalizePunctuation(null);
    }
}
