/*
 * Mode with code 1003 and type 0; it is absent from both lists, so fromCode(1003) yields the
 * standard mode.
 */
package app.study.mode;

import org.jetbrains.annotations.NotNull;

final class StandardNewMode extends BaseStudyMode {
    @NotNull
    public String[] getTitles() {
        return new String[]{""};
    }

    public int getModeType() {
        return 0;
    }

    public int getCode() {
        return 1003;
    }
}
