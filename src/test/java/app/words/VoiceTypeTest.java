/*
 * Checks VoiceType's two voice options against providers built from three nullable strings. Each
 * option picks its own accent's voice, then the default, then the other accent, and returns null
 * for a null provider. findById maps 0 and 1 to their options and falls back to the US option for
 * anything else, null included.
 */
package app.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider;

import org.junit.Test;

public class VoiceTypeTest {
    /**
     * An anonymous provider returning the given values, so each case can leave any voice null.
     */
    private static WordVoiceProvider voices(String uk, String us, String def) {
        return new WordVoiceProvider() {
            @Override public String getUkVoice() { return uk; }
            @Override public String getUsVoice() { return us; }
            @Override public String getDefVoice() { return def; }
        };
    }

    @Test
    public void eachAccentPrefersItsOwnVoiceThenDefaultThenTheOther() {
        VoiceType.VoiceOption uk = VoiceType.getUk();
        VoiceType.VoiceOption us = VoiceType.getUs();
        assertEquals("uk", uk.selectVoice(voices("uk", "us", "def")));
        assertEquals("us", us.selectVoice(voices("uk", "us", "def")));
        assertEquals("def", uk.selectVoice(voices(null, "us", "def")));
        assertEquals("def", us.selectVoice(voices("uk", null, "def")));
        // The UK option's own voice and the default are both null, so the US voice is used.
        assertEquals("us", uk.selectVoice(voices(null, "us", null)));
        assertEquals("uk", us.selectVoice(voices("uk", null, null)));
        assertNull(uk.selectVoice(null));
    }

    @Test
    public void findByIdMatchesTheIdAndFallsBackToUs() {
        assertSame(VoiceType.getUk(), VoiceType.findById(0));
        assertSame(VoiceType.getUs(), VoiceType.findById(1));
        assertSame(VoiceType.getUs(), VoiceType.findById(7));
        assertSame(VoiceType.getUs(), VoiceType.findById(null));
    }
}
