/*
 * Holds the figures of one listening exercise report: test count, right answers, right rate, total
 * titles, sentence count, two use times and an end time, all set and read through accessors.
 */
package com.evdanix.cet.entity;

public class ListenExerciseReport {
    private int testCount;
    private int rightNum;
    /**
     * rightRate is a stored int, not computed from rightNum and allTitle or testCount; the caller
     * sets each of them separately.
     */
    private int rightRate;
    private int allTitle;
    private int sentenceNum;
    /**
     * useTime is a long while articleUseTime is an int, so the two are kept and passed separately
     * with no conversion.
     */
    private long useTime;
    private int articleUseTime;
    private long endTime;

    public int getAllTitle() {
        return allTitle;
    }

    public int getArticleUseTime() {
        return articleUseTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getRightRate() {
        return rightRate;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public int getTestCount() {
        return testCount;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setAllTitle(int allTitle) {
        this.allTitle = allTitle;
    }

    public void setArticleUseTime(int articleUseTime) {
        this.articleUseTime = articleUseTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
