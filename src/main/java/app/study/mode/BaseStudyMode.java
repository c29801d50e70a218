/*
 * Common base for the study modes, giving them a default name, equality by code and self-return as
 * selector data.
 */
package app.study.mode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class BaseStudyMode
        implements StudyMode2 {
    @Override
    @NotNull
    public String getName2() {
        // Mask 1 forces stage 0, so the name is always the first entry of getTitles.
        return StudyModeKt.getModeTitleDefault(this, 0, 1, null);
    }

    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof StudyMode2)) {
            return false;
        }
        return ((StudyMode2) obj).getCode() == getCode();
    }

    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    @NotNull
    public StudyMode2 getData() {
        return this;
    }
}
