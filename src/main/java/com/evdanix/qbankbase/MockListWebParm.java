package com.evdanix.qbankbase;

import pay.freelogin.WapLoginFree;

/**
 * Parameters for the mock-exam list web page, added to the free-login fields it inherits.
 */
public class MockListWebParm extends WapLoginFree {
    private String mockName;
    /**
     * Kept as a String, like the paper and contest ids of the free-login fields it overrides and the
     * per-user paper id.
     */
    private String paperId;
    private String userPaperId;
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
