/*
 * Mode with code 1002 and type 0, the second extra mode that fromCode searches.
 */
package app.study.mode;

import org.jetbrains.annotations.NotNull;

final class ReviewMode extends BaseStudyMode {
    @NotNull
    public String[] getTitles() {
        return new String[]{""};
    }

    public int getModeType() {
        return 0;
    }

    @Override
    public int getCode() {
        return 1002;
    }
}
