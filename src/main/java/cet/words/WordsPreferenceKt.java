package cet.words;

import com.evdanix.cet.http.bean.cet.words.UserWordsPreference;

import org.jetbrains.annotations.Nullable;

public final class WordsPreferenceKt {
    @Nullable
    public static final WordsPreferenceWrapper wrap(@Nullable final UserWordsPreference $this$wrap) {
        return wrapOrNull($this$wrap);
    }

    private static final WordsPreferenceWrapper wrapOrNull(final UserWordsPreference $this$wrapOrNull) {
        // A null preference yields null instead of an empty wrapper.
        return ($this$wrapOrNull == null) ? null : new WordsPreferenceWrapper($this$wrapOrNull);
    }
}
