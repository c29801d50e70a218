/*
 * Mode with code 0 and type 1; it is the default mode and heads the standard list.
 */
package app.study.mode;

import org.jetbrains.annotations.NotNull;

final class StandardMode extends BaseStudyMode {
    @NotNull
    public String[] getTitles() {
        return new String[]{"系统学习"};
    }

    public int getModeType() {
        return 1;
    }

    public int getCode() {
        return 0;
    }
}
