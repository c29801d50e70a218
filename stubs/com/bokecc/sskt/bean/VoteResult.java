// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the result of a vote.
package com.bokecc.sskt.bean;

public class VoteResult {
    private int answerCount;
    private int[] correctOptionMul;
    private int correctOptionSingle;
    private boolean set;
    private int voteCount;
    private String voteId;
    private int voteType;
    private java.util.ArrayList<Statisic> statisics;

    public VoteResult() {}

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int[] getCorrectOptionMul() {
        return correctOptionMul;
    }

    public void setCorrectOptionMul(int[] correctOptionMul) {
        this.correctOptionMul = correctOptionMul;
    }

    public int getCorrectOptionSingle() {
        return correctOptionSingle;
    }

    public void setCorrectOptionSingle(int correctOptionSingle) {
        this.correctOptionSingle = correctOptionSingle;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public java.util.ArrayList<Statisic> getStatisics() {
        return statisics;
    }

    public void setStatisics(java.util.ArrayList<Statisic> statisics) {
        this.statisics = statisics;
    }

    public static class Statisic {
        private int count;
        private int option;
        private String percent;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getOption() {
            return option;
        }

        public void setOption(int option) {
            this.option = option;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }
}
