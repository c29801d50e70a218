// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a question and answer in a replay (ordered by time).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQAMsg implements Comparable<ReplayQAMsg> {
    private String questionId;
    private String content;
    private String userName;
    private int time;

    public ReplayQAMsg() {}

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public int compareTo(ReplayQAMsg other) {
        return Integer.compare(time, other.time);
    }
}
