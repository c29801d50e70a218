/*
 * Mutable holder for a word's voice data. Its default, UK and US voice strings are exposed through
 * the WordVoiceProvider overrides, and the other fields are plain get/set pairs.
 */
package cet.words.voice;

import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider;

import org.jetbrains.annotations.Nullable;

public final class WordVoiceData implements WordVoiceProvider {

    @Nullable
    private String name;

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    /**
     * A boxed Long, so it can be null; unboxing a null into a long would throw.
     */
    @Nullable
    private Long id;

    public final void setId(@Nullable Long id) {
        this.id = id;
    }

    @Nullable
    public final Long getId() {
        return id;
    }

    @Nullable
    private String url;

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Nullable
    public final String getUrl() {
        return url;
    }

    /**
     * Stays false until set.
     */
    private boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Boxed like id, so it stays null when never set.
     */
    @Nullable
    private Long duration;

    public final void setDuration(@Nullable Long duration) {
        this.duration = duration;
    }

    @Nullable
    public final Long getDuration() {
        return duration;
    }

    @Nullable
    private String defVoice;

    /**
     * Reads the same field as getDefVoice; both return what setDefVoice stored.
     */
    @Nullable
    public final String getDefVoiceValue() {
        return defVoice;
    }

    public final void setDefVoice(@Nullable String value) {
        defVoice = value;
    }

    @Nullable
    @Override
    public String getDefVoice() {
        return defVoice;
    }

    @Nullable
    private String ukVoice;

    public final void setUkVoice(@Nullable String value) {
        ukVoice = value;
    }

    @Nullable
    @Override
    public String getUkVoice() {
        return ukVoice;
    }

    @Nullable
    private String usVoice;

    public final void setUsVoice(@Nullable String value) {
        usVoice = value;
    }

    @Nullable
    @Override
    public String getUsVoice() {
        return usVoice;
    }

}
