// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; questionnaire statistics.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireStatisInfo {
    private String questionnaireId;

    public QuestionnaireStatisInfo() {}

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }
}
