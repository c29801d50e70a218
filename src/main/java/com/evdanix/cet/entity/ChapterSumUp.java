/*
 * Holds display data for one chapter row: its index, two progress strings, a background colour int
 * and a y coordinate, all set and read through accessors.
 */
package com.evdanix.cet.entity;

public class ChapterSumUp {

    private int chaterIndex; // 章节索引
    /**
     * Both progress values are kept as strings and stored unchanged; nothing here parses or
     * formats them.
     */
    private String startsPregress;

    private int backColor;
    private String learnProgress;
    private int y_coordinate;


    /**
     * Only calls super(); ints start at 0 and strings at null until set.
     */
    public ChapterSumUp() {
        super();
    }

    public int getBackColor() {
        return backColor;
    }

    public int getChaterIndex() {
        return chaterIndex;
    }

    public String getLearnProgress() {
        return learnProgress;
    }

    public String getStartsPregress() {
        return startsPregress;
    }

    public int getY_coordinate() {
        return y_coordinate;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setChaterIndex(int chaterIndex) {
        this.chaterIndex = chaterIndex;
    }

    public void setLearnProgress(String learnProgress) {
        this.learnProgress = learnProgress;
    }

    public void setStartsPregress(String startsPregress) {
        this.startsPregress = startsPregress;
    }

    public void setY_coordinate(int y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

}
