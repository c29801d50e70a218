// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; practice statistics.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeStatisInfo {
    private String id;
    private int type;
    private int status;
    private int answerPersonNum;
    private int correctPersonNum;
    private java.util.ArrayList<OptionStatis> optionStatis;

    public PracticeStatisInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAnswerPersonNum() {
        return answerPersonNum;
    }

    public void setAnswerPersonNum(int answerPersonNum) {
        this.answerPersonNum = answerPersonNum;
    }

    public int getCorrectPersonNum() {
        return correctPersonNum;
    }

    public void setCorrectPersonNum(int correctPersonNum) {
        this.correctPersonNum = correctPersonNum;
    }

    public java.util.ArrayList<OptionStatis> getOptionStatis() {
        return optionStatis;
    }

    public void setOptionStatis(java.util.ArrayList<OptionStatis> optionStatis) {
        this.optionStatis = optionStatis;
    }

    public static class OptionStatis {
        private String optionId;
        private int index;
        private boolean correct;
        private int count;
        private String percent;

        public String getOptionId() {
            return optionId;
        }

        public int getIndex() {
            return index;
        }

        public boolean isCorrect() {
            return correct;
        }

        public int getCount() {
            return count;
        }

        public String getPercent() {
            return percent;
        }
    }
}
