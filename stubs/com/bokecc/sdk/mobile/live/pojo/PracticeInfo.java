// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; an in-class practice question.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeInfo {
    private String id;
    private int type;
    private int status;
    private boolean answered;
    private String publishTime;
    private java.util.ArrayList<Option> options;

    public PracticeInfo() {}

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

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public java.util.ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(java.util.ArrayList<Option> options) {
        this.options = options;
    }

    public static class Option {
        private String id;
        private int index;
        private boolean right;

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public boolean isRight() {
            return right;
        }
    }
}
