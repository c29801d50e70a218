package app.study.mode;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper functions for reading a study mode's titles and code.
 */
public final class StudyModeKt {
    // Returns the title for the given stage, or the first title when the stage has none
    @NotNull
    public static final String getModeTitle(@NotNull StudyMode2 receiver, int stage) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // Any stage past the array falls back to index 0, e.g. stage 2 on a one-title mode gives
        // titles[0]; a negative stage still throws, and so does an empty titles array.
        return stage < receiver.getTitles().length ? receiver.getTitles()[stage] : receiver.getTitles()[0];
    }

    // Default-argument variant of getModeTitle: stage falls back to 0 when bit 0 of the mask is set
    public static String getModeTitleDefault(StudyMode2 mode, int stage, int mask, Object unused) {
        // Bit 0 set means stage was omitted, so 0 is used.
        if((mask & 1) != 0) {
            stage = 0;
        }

        return StudyModeKt.getModeTitle(mode, stage);
    }

    public static final int getModeCode(@NotNull StudyMode2 receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return receiver.getCode();
    }
}
