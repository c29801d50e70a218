package com.evdanix.cyleria.entity;

/** Reading record of a lesson's courseware: the last page read and the page count. */
public class CoursewareRecordBean {
    private int progress;
    private int totalLenght;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }
}
