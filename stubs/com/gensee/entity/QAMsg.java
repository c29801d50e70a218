// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; a question and answer.
package com.gensee.entity;

public class QAMsg {
    private String question;
    private String answer;
    private String questionOwner;
    private String answerOwner;
    private long questionTimestamp;

    public QAMsg() {}

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestionOwner() {
        return questionOwner;
    }

    public void setQuestionOwner(String questionOwner) {
        this.questionOwner = questionOwner;
    }

    public String getAnswerOwner() {
        return answerOwner;
    }

    public void setAnswerOwner(String answerOwner) {
        this.answerOwner = answerOwner;
    }

    public long getQuestionTimestamp() {
        return questionTimestamp;
    }

    public void setQuestionTimestamp(long questionTimestamp) {
        this.questionTimestamp = questionTimestamp;
    }
}
