/*
 * Turns a user's words preference into a voice option by treating its hobby value as the voice id.
 * A null preference or an unknown value yields the US default, and a hobby of 0 selects UK.
 */
package app.words;

import com.evdanix.cet.http.bean.cet.words.UserWordsPreference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoiceTypeResolver {

    @NotNull
    public static final VoiceType.VoiceOption fromPreference(@Nullable UserWordsPreference preference) {
        return VoiceType.findById(preference == null ? null : Integer.valueOf(preference.getHobby()));
    }
}
