/*
 * Mode with code 1 and type 1 and a single title; it is the second entry of the standard mode
 * list.
 */
package app.study.mode;

import org.jetbrains.annotations.NotNull;

final class DashMode extends BaseStudyMode {
    @NotNull
    public String[] getTitles() {
        return new String[]{"冲刺学习"};
    }

    public int getModeType() {
        return 1;
    }

    @Override
    public int getCode() {
        return 1;
    }
}
