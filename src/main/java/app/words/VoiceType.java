/*
 * Defines two voice options, UK (id 0) and US (id 1), each able to pick a voice string from a
 * WordVoiceProvider in its own order of preference. Each option is built lazily once and shared
 * through static getters, and the default is the US option. findById scans the array from getAll,
 * US then UK, and returns the match or the default. Options are equal when their ids are equal.
 */
package app.words;

import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider;

import com.evdanix.english.words.custom_view.SelectorOption;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoiceType {
    @NotNull
    public static final VoiceType instance = new VoiceType();
    private VoiceType() {
    }

    /**
     * Holds the simple class name, "VoiceType".
     */
    @NotNull
    private static final String tag = VoiceType.class.getSimpleName();
    @NotNull
    public static final String getTag() {
        return tag;
    }



    /**
     * Like the study-priority option but not Serializable, this interface adds selectVoice.
     * selectVoice returns null when the provider is null or has no voice of any kind.
     */
    public interface VoiceOption  extends SelectorOption<VoiceOption> {

        int getId();

        @NotNull
        String getName();

        @Nullable
        String selectVoice(@Nullable WordVoiceProvider voiceSource);
    }

    /**
     * Equality compares only getId against any VoiceOption. hashCode depends on the runtime class,
     * so all instances of one subclass share a hash.
     */
    public static abstract class AbstractVoiceOption implements VoiceOption{
        @Override
        public boolean equals(@Nullable Object obj) {
            return obj instanceof VoiceOption && ((VoiceOption) obj).getId() == this.getId();
        }

        @Override
        public int hashCode() {
            return this.getClass().hashCode();
        }

        @NotNull
        @Override
        public VoiceOption getData() {
            return this;
        }

        @NotNull
        @Override
        public String getName2() {
            return getName();
        }
    }

    /**
     * Option with id 0, returned by findById only for a requested id of 0.
     */
    final static class UkVoiceOption extends AbstractVoiceOption{
        public UkVoiceOption() {
        }

        @Override
        public int getId() {
            return 0;
        }

        @NotNull
        @Override
        public String getName() {
            return "英音";
        }

        // Prefers the UK voice, then the default voice, then the US voice.
        @Nullable
        @Override
        public String selectVoice(@Nullable WordVoiceProvider voiceSource) {
            // Each step repeats the null check on voiceSource, so a null provider yields null at
            // every step and the method returns null. For example, with UK voice null, default
            // voice "a" and US voice "b", the first test fails, the second assigns "a" and stops,
            // and "a" is returned.
            String voiceUrl;
            if ((voiceUrl = voiceSource == null ? null : voiceSource.getUkVoice()) == null) {
                if ((voiceUrl = voiceSource == null ? null : voiceSource.getDefVoice()) == null) {
                    voiceUrl = voiceSource == null ? null : voiceSource.getUsVoice();
                }
            }
            return voiceUrl;
        }
    }

    /**
     * Option with id 1. This is also what getDefault and an unmatched findById return.
     */
    final static class UsVoiceOption extends AbstractVoiceOption {
        public UsVoiceOption() {
        }

        @Override
        public int getId() {
            return 1;
        }

        @NotNull
        @Override
        public String getName() {
            return "美音";
        }

        // Prefers the US voice, then the default voice, then the UK voice.
        @Nullable
        @Override
        public String selectVoice(@Nullable WordVoiceProvider voiceSource) {
            // This is the mirror of the UK chain. With US voice "b" present, "b" is returned at
            // once, and the UK voice is used only when both the US and default voices are null.
            String voiceUrl;
            if ((voiceUrl = voiceSource == null ? null : voiceSource.getUsVoice()) == null) {
                if ((voiceUrl = voiceSource == null ? null : voiceSource.getDefVoice()) == null) {
                    voiceUrl = voiceSource == null ? null : voiceSource.getUkVoice();
                }
            }
            return voiceUrl;
        }
    }


    /**
     * The lazy runs its lambda once and caches the result, so getUs always returns the same
     * object. getDefault relies on this shared instance.
     */
    @NotNull
    private final static Lazy usVoiceLazy = LazyKt.lazy(() -> new UsVoiceOption());
    @NotNull
    public final static VoiceOption getUs() {
        return (VoiceOption) usVoiceLazy.getValue();
    }

    @NotNull
    private final static Lazy ukVoiceLazy = LazyKt.lazy(() -> new UkVoiceOption());
    @NotNull
    public final static VoiceOption getUk() {
        return (VoiceOption) ukVoiceLazy.getValue();
    }


    /**
     * The default delegates to getUs, so getDefault() == getUs() holds by reference.
     */
    @NotNull
    private final static Lazy defaultVoiceLazy = LazyKt.lazy(() -> getUs());
    @NotNull
    public final static VoiceOption getDefault()  {
        return (VoiceOption) defaultVoiceLazy.getValue();
    }

    /**
     * The array order is US first, then UK. findById scans it in this order and stops at the first
     * id match.
     */
    @NotNull
    private final static Lazy allVoicesLazy = LazyKt.lazy(() -> {
        return (VoiceOption[]) (new VoiceOption[]{getUs(), getUk()});
    });
    /**
     * Unlike the study-priority getter, this getAll is static. It returns the same cached array
     * each time, so changes to its contents are seen by every later caller.
     */
    @NotNull
    public final static VoiceOption[] getAll() {
        return (VoiceOption[]) allVoicesLazy.getValue();
    }


    // Falls back to the default option when no option has the given id.
    @NotNull
    @JvmStatic
    public final static VoiceOption findById(@Nullable Integer id) {
        VoiceOption[] options = getAll();
        VoiceOption found = null;
        int index = 0;

        for (int length = options.length; index < length; ++index) {
            VoiceOption option = options[index];
            int optionId = option.getId();
            boolean matches;
            // A null id matches nothing, so findById(null) ends with the US default.
            if (id != null) {
                int requestedId = id.intValue();
                matches = optionId == requestedId;
            } else {
                matches = false;
            }

            if (matches) {
                found = option;
                break;
            }
        }

        VoiceOption voiceOption;
        // No match means the default is used: id 7 returns the US option, and id 0 returns the UK
        // option found second in the array.
        if (found == null) {
            voiceOption = getDefault();
        } else {
            voiceOption = found;
        }

        return voiceOption;
    }
}
