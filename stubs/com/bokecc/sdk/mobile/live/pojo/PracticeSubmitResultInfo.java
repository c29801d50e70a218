// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the result of a submitted practice answer.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeSubmitResultInfo {
    private String id;
    private boolean correct;

    public PracticeSubmitResultInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
