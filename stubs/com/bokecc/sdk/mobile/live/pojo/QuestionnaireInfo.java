// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a questionnaire.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireInfo {
    private String id;
    private String title;

    public QuestionnaireInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
