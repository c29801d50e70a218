/*
 * Wraps a possibly null UserWordsPreference in a WordsPreferenceWrapper, returning null for null
 * input instead of wrapping.
 */
package cet.words;

import com.evdanix.cet.http.bean.cet.words.UserWordsPreference;

import org.jetbrains.annotations.Nullable;

public final class WordsPreferenceKt {
    @Nullable
    public static final WordsPreferenceWrapper wrap(@Nullable final UserWordsPreference preference) {
        return wrapOrNull(preference);
    }

    /**
     * The null check lives here because the wrapper's constructor reads the preference at once.
     */
    private static final WordsPreferenceWrapper wrapOrNull(final UserWordsPreference preference) {
        return (preference == null) ? null : new WordsPreferenceWrapper(preference);
    }
}
