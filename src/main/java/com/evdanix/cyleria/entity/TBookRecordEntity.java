package com.evdanix.cyleria.entity;

/** Reading record of a textbook: the last page read and the furthest page reached. */
public class TBookRecordEntity {
    private int progress;
    private String maxProgress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(String maxProgress) {
        this.maxProgress = maxProgress;
    }
}
