/*
 * Extends UserWordsPreference with a copy of another preference's hobby, sprint and pattern, and
 * keeps the source object. It turns the sprint and pattern codes into StudyMode2 and StudyPriority
 * options.
 */
package cet.words;

import com.evdanix.cet.http.bean.cet.words.UserWordsPreference;

import app.study.mode.StudyMode2;
import app.words.StudyPriority;

import org.jetbrains.annotations.NotNull;

public final class WordsPreferenceWrapper extends UserWordsPreference {
    @NotNull
    private final UserWordsPreference preference;

    @NotNull
    public final UserWordsPreference getPreference() {
        return this.preference;
    }

    @NotNull
    public final StudyMode2 getSprintInfo() {
        // Reads sprint from the copy inherited in the constructor, while getPatternInfo reads
        // pattern from the kept source; both hold the same values at construction.
        return StudyMode2.DEFAULT.fromCode(this.getSprint());
    }

    @NotNull
    public final StudyPriority.StudyPriorityOption getPatternInfo() {
        return StudyPriority.findById(this.preference.getPattern());
    }

    public WordsPreferenceWrapper(@NotNull final UserWordsPreference preference) {
        super(preference.getHobby(), preference.getSprint(), preference.getPattern());
        this.preference = preference;
    }
}
