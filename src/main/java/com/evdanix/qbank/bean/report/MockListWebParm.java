/*
 * Data holder extending WapLoginFree that adds four string fields for a mock paper entry, read and
 * written only through plain getters and setters.
 */
package com.evdanix.qbank.bean.report;

import pay.freelogin.WapLoginFree;

public class MockListWebParm extends WapLoginFree {

    /**
     * Each field starts null, and the setters store values as given, with no checks or defaults.
     */
    private String mockName;
    private String paperId;
    private String userPaperId;
    //竞赛学科id
    private String contestId;

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }
}
