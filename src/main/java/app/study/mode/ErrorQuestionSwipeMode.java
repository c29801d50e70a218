/*
 * Mode with code 1001 and type 0, the first of the extra modes that fromCode searches second.
 */
package app.study.mode;

import org.jetbrains.annotations.NotNull;

final class ErrorQuestionSwipeMode extends BaseStudyMode {
    @NotNull
    public String[] getTitles() {
        return new String[]{""};
    }

    public int getModeType() {
        return 0;
    }

    @Override
    public int getCode() {
        return 1001;
    }
}
