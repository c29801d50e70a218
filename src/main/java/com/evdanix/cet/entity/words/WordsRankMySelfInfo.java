package com.evdanix.cet.entity.words;

/**
 * The learner's own line of the words hero board: place and words learned.
 */
public class WordsRankMySelfInfo {
    private int rank;
    private long scores;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getScores() {
        return scores;
    }

    public void setScores(long scores) {
        this.scores = scores;
    }
}
