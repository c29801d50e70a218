/*
 * Parses JinShanSelectWordBean from JSON with Gson and checks two derived values. getMeansStr
 * builds the meanings of the first symbol only, one line per part. getValidPronounceUrl picks the
 * first non-empty of the British, American and tts audio links, or returns null.
 */
package com.evdanix.cet.http.bean.select.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JinShanSelectWordBeanTest {
    private static JinShanSelectWordBean parse(String json) {
        return new Gson().fromJson(json, JinShanSelectWordBean.class);
    }

    @Test
    public void meansOfTheFirstSymbolArePartLabelledLinesJoinedBySemicolon() {
        JinShanSelectWordBean w = parse("{\"word_name\":\"rude\",\"symbols\":["
                + "{\"parts\":[{\"part\":\"adj.\",\"means\":[\"a\",\"b\"]},{\"means\":[\"c\"]},{\"part\":\"n.\"}]},"
                + "{\"parts\":[{\"part\":\"v.\",\"means\":[\"ignored\"]}]}]}");
        // Worked case: adj. with a and b gives "adj. a；b"; a part with no label gives " c"; a part
        // with no means gives "n. "; lines join with a newline, and the second symbol's v. line is
        // left out. No symbols, no fields at all, or one empty symbol each give an empty string.
        assertEquals("adj. a；b\n c\nn. ", w.getMeansStr());
        assertEquals("", parse("{\"symbols\":[]}").getMeansStr());
        assertEquals("", parse("{}").getMeansStr());
        assertEquals("", parse("{\"symbols\":[{}]}").getMeansStr());
    }

    @Test
    public void pronounceUrlPrefersBritishThenAmericanThenTts() {
        assertEquals("en.mp3", parse("{\"symbols\":[{\"ph_en_mp3\":\"en.mp3\",\"ph_am_mp3\":\"am.mp3\",\"ph_tts_mp3\":\"t.mp3\"}]}").getValidPronounceUrl());
        assertEquals("am.mp3", parse("{\"symbols\":[{\"ph_en_mp3\":\"\",\"ph_am_mp3\":\"am.mp3\",\"ph_tts_mp3\":\"t.mp3\"}]}").getValidPronounceUrl());
        assertEquals("t.mp3", parse("{\"symbols\":[{\"ph_tts_mp3\":\"t.mp3\"}]}").getValidPronounceUrl());
        assertNull(parse("{\"symbols\":[{\"ph_en_mp3\":\"\"}]}").getValidPronounceUrl());
        assertNull(parse("{}").getValidPronounceUrl());
    }
}
