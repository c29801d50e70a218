package com.evdanix.qbankbase;

import pay.freelogin.WapLoginFree;

/**
 * Parameters for the mock-exam list web page, added to the free-login fields it inherits.
 */
public class MockListWebParm extends WapLoginFree {
    private String mockName;
    /**
     * Paper ids are long, while the per-user paper id is kept as a String.
     */
    private long  paperId;
    private String userPaperId;
    private long contestId;

    public String getMockName() {
        return mockName;
    }
    public void setMockName(String mockName) {
        this.mockName = mockName;
    }
    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }
    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getContestId() {
        return contestId;
    }

    public void setContestId(long contestId) {
        this.contestId = contestId;
    }
}
